/*
 * Each flag except NO_PERMISSION is a distinct power of two, so flags combine into one mask by
 * bitwise OR.
 */
package digit.apimanagement.entity;

public enum NextcloudAccess {

    NO_PERMISSION(-1),
    READ_PERMISSION_FLAG(1),
    UPDATE_PERMISSION_FLAG(2),
    CREATE_PERMISSION_FLAG(4),
    DELETE_PERMISSION_FLAG(8),
    SHARE_PERMISSION_FLAG(16);

    public final int value;

    NextcloudAccess(int value) {
        this.value = value;
    }

}
