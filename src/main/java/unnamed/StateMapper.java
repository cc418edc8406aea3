package unnamed;

import kotlin.jvm.functions.Function1;

import digit.apimanagement.DriveFileEntity;

import java.util.LinkedList;

/**
 * LiveData mappings selected by kind: 0 turns the drive's folder path (folderListLive) into the name
 * of the open folder, null at the top of the drive.
 */
public final class StateMapper implements Function1 {
    public final int kind;

    public StateMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0:
                LinkedList folders = (LinkedList) input;
                return folders == null || folders.isEmpty() ? null : ((DriveFileEntity) folders.getLast()).getName();
            default:
                throw new IllegalStateException("No mapping of kind " + kind);
        }
    }
}
