/*
 * Serializable Drive file or folder record that Gson fills from either v2 or v3 JSON through
 * alternate field names, with an optional list of children for building a tree. Identity depends
 * only on the id, so entities with equal ids count as the same in sets and maps whatever their
 * other fields hold.
 */
package digit.apimanagement;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class DriveFileEntity implements Serializable {
    /**
     * v2 replies use createdDate and v3 replies use createdTime; both fill this field.
     */
    @SerializedName(alternate = {"createdTime"}, value = "createdDate")
    protected Date creationDate;
    @SerializedName("fileExtension")
    protected String extension;
    @SerializedName("id")
    protected String id;
    /**
     * These three flags have no SerializedName, so Gson binds them only to JSON keys with exactly
     * these field names.
     */
    protected boolean isFolder;
    protected boolean isShared;
    protected boolean isTrashed;
    /**
     * Starts empty and stays empty when the JSON has no childrens key.
     */
    protected List<DriveFileEntity> childrens = new ArrayList<>();
    @SerializedName(value="title", alternate={"name"})
    protected String name;
    @SerializedName(value="fileSize", alternate={"size"})
    protected String size;
    @SerializedName(value="modifiedDate", alternate={"modifiedTime"})
    protected String lastModifyingDatetime;
    @SerializedName(value="lastModifyingUserName", alternate={"displayName"})
    protected String lastModifyingUsername;
    @SerializedName(value="mimeType")
    protected String mimeType;
    /**
     * Without SerializedName, these capitalized fields match only JSON keys spelled exactly the
     * same way.
     */
    protected String RemoteItemId;
    protected String ParentReferenceDriveId;
    /**
     * Boxed, so setOwner can store null even though it starts as false.
     */
    protected Boolean isOwner = false;
    protected String ownerEmail;
    /**
     * moveFile sends this value as removeParents, so it must name the current parent.
     */
    protected String parentId;

    public void addChildren(DriveFileEntity file) {
        // Adds to whatever list setChildrens last stored, so that list is changed too.
        this.childrens.add(file);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.id, ((DriveFileEntity) obj).id);
    }

    public List<DriveFileEntity> getChildrens() {
        // Returns the live list, so callers' changes show up in this entity.
        return this.childrens;
    }

    public Date getCreationDate() {
        return this.creationDate;
    }

    public String getExtension() {
        return this.extension;
    }

    public String getId() {
        return this.id;
    }

    public boolean getIsShared() {
        return this.isShared;
    }

    public boolean getIsTrashed() {
        return this.isTrashed;
    }

    public String getLastModifyingDatetime() {
        return this.lastModifyingDatetime;
    }

    public String getLastModifyingUsername() {
        return this.lastModifyingUsername;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getName() {
        return this.name;
    }

    public Boolean getOwner() {
        return this.isOwner;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentReferenceDriveId() {
        return this.ParentReferenceDriveId;
    }

    public String getRemoteItemId() {
        return this.RemoteItemId;
    }

    public String getSize() {
        return this.size;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.id);
    }

    public boolean isFolder() {
        return this.isFolder;
    }

    public void setChildrens(List<DriveFileEntity> childrens) {
        // Stores the given list itself, not a copy.
        this.childrens = childrens;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsShared(boolean isShared) {
        this.isShared = isShared;
    }

    public void setIsTrashed(boolean isTrashed) {
        this.isTrashed = isTrashed;
    }

    public void setLastModifyingDatetime(String lastModifyingDatetime) {
        this.lastModifyingDatetime = lastModifyingDatetime;
    }

    public void setLastModifyingUsername(String lastModifyingUsername) {
        this.lastModifyingUsername = lastModifyingUsername;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(Boolean isOwner) {
        this.isOwner = isOwner;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentReferenceDriveId(String parentReferenceDriveId) {
        this.ParentReferenceDriveId = parentReferenceDriveId;
    }

    public void setRemoteItemId(String remoteItemId) {
        this.RemoteItemId = remoteItemId;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
