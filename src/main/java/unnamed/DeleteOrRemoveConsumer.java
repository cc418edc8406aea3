/*
 * A single class serves as two consumers chosen by type, both built around the stored name string.
 * accept casts its argument to the type the mode expects, so passing the wrong kind of object
 * throws ClassCastException.
 */
package unnamed;

import android.util.Log;

import cyd.boskoop.models.DriveMail;
import cyd.boskoop.viewmodels.EditContactViewModel;

import java.io.File;
import java.util.function.Consumer;

/**
 * Type 0 sets the address of a mail; any other type deletes the file with the given name.
 */
public final class DeleteOrRemoveConsumer implements Consumer {
    public final int type;
    public final String name;

    public DeleteOrRemoveConsumer(String name, int type) {
        this.type = type;
        this.name = name;
    }

    @Override
    public final void accept(Object object) {
        switch (this.type) {
            case 0:
                // Type 0 needs a DriveMail, and every other type needs a File.
                accept((DriveMail) object);
                break;
            default:
                accept((File) object);
                break;
        }
    }

    private void accept(DriveMail contact) {
        final String address = name;
        final int toBeDeleted = EditContactViewModel.defaultCode;
        contact.setMail(address);
    }

    private void accept(File file) {
        final String toBeRemoved = name;
        final File ofFile = file;
        final String name = ofFile.getName();
        // Only an exact, case-sensitive match on the file's own name, not its path, triggers
        // deletion. Other files are left alone.
        final boolean equals = name.equals(toBeRemoved);
        if (equals) {
            // A failed delete is only logged; nothing is thrown or returned to the caller.
            if (!ofFile.delete()) {
                Log.e("cyd.boskoop.managers.FileManager", "Error when deleting file : " + toBeRemoved);
            }
        }
    }
}
