package cyd.boskoop.models;

import android.net.Uri;

import digit.apimanagement.DriveFileEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Serializable description of a file
 */
public class PersistedFileModel  implements Serializable {

    /**
     * Uri of the file
     */
    public Uri fileUri;

    /**
     * If it is a file coming from drive
     */
    public DriveFileEntity driveFile;
    public String fileName;
    public String mimeType;
    /**
     * Raw HashSet and ArrayList leave element types unchecked, so readers must cast.
     */
    public HashSet fileIds;
    public ArrayList attachments;
}
