package unnamed;

import androidx.documentfile.provider.DocumentFile;

import digit.apimanagement.DriveFileEntity;

import java.util.function.Function;

/**
 * Kind 0 turns a document of a local folder into its drive entity (SafDriveAdapter.toDriveEntity).
 */
public final class DocumentRefMapper implements Function<DocumentFile, DriveFileEntity> {
    public final int kind;
    public final SafDriveAdapter adapter;

    public DocumentRefMapper(int kind, SafDriveAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final DriveFileEntity apply(DocumentFile document) {
        return adapter.toDriveEntity(document);
    }
}
