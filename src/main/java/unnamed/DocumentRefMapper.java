package unnamed;

import androidx.documentfile.provider.DocumentFile;

import java.util.function.Function;

/**
 * Kind 0 turns a document of a local folder into its drive entity (SafDriveAdapter.toDriveEntity).
 */
public final class DocumentRefMapper implements Function {
    public final int kind;
    public final SafDriveAdapter adapter;

    public DocumentRefMapper(int kind, SafDriveAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object apply(Object o) {
        return adapter.toDriveEntity((DocumentFile) o);
    }
}
