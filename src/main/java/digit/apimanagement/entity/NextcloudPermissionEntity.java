/*
 * Adds a Nextcloud path and an owner to a file permission.
 */
package digit.apimanagement.entity;

import digit.apimanagement.FilePermissionEntity;

public class NextcloudPermissionEntity extends FilePermissionEntity {

    String _ncPath = null;
    String _owner = null;

    public String getFileName() {
        if (_ncPath == null) {
            return null;
        }

        // Returns the text after the last slash: "/docs/a.txt" gives "a.txt", and a path with no
        // slash is returned whole.
        return  _ncPath.substring(_ncPath.lastIndexOf('/') + 1);
    }

    public String getNCPath() {
        return _ncPath;
    }

    public String getOwner() {
        return _owner;
    }


    public void setNCPath(String ncPath) {
        this._ncPath = ncPath;
    }

    public void setOwner(String owner) {
        this._owner = owner;
    }
}
