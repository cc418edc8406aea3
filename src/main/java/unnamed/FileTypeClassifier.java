package unnamed;

import cyd.boskoop.models.enums.FileType;
import cyd.boskoop.viewmodels.DriveMultiFileViewModel;

import digit.apimanagement.DriveFileEntity;

import java.util.function.Function;

/**
 * Groups the files of a mass operation, selected by kind: 3 classifies a drive file for the
 * operation the view model runs (forceRefresh true to encrypt, false to decrypt): files the user
 * does not own are SHARED; to encrypt, ".cyd" files are CRYPTED and the others AVAILABLE; to decrypt,
 * ".cyd" files are AVAILABLE and the others UNCRYPTED.
 */
public final class FileTypeClassifier implements Function {
    public final int kind;
    public final DriveMultiFileViewModel viewModel;

    public FileTypeClassifier(int kind, DriveMultiFileViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object o) {
        if (kind != 3) {
            throw new IllegalStateException("No classification of kind " + kind);
        }
        DriveFileEntity file = (DriveFileEntity) o;
        if (!file.getOwner()) {
            return FileType.SHARED;
        }
        boolean encrypted = FileUtils2.isCydFile(file.getName());
        if (Boolean.TRUE.equals(viewModel.forceRefresh)) {
            return encrypted ? FileType.CRYPTED : FileType.AVAILABLE;
        }
        return encrypted ? FileType.AVAILABLE : FileType.UNCRYPTED;
    }
}
