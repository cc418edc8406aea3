/*
 * Copies one Graph drive item JSON object onto an existing drive file entity by reading nested
 * properties. Most properties are read by first checking that each parent key is present, so a
 * missing branch gives null or false. The folder and shared flags reflect only whether their keys
 * exist. The extension comes from the entity's name rather than the JSON, so the name must already
 * be set before this runs.
 */
package digit.apimanagement;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import unnamed.EntityDeserializer;

/**
 * Maps a Graph API drive item JSON element onto a {@link DriveFileEntity}
 */
public final class MicrosoftDriveFileMapper extends EntityDeserializer {

    @Override
    public final void bindJsonElement(Object entity, JsonElement elem) {
        DriveFileEntity file = (DriveFileEntity) entity;
        // The MIME type lives under the "file" object, so an item without one, such as a folder,
        // gets null.
        file.setMimeType(elem.getAsJsonObject().get("file") != null ? (elem.getAsJsonObject().get("file").getAsJsonObject().get("mimeType")).getAsString() : null);
        // Only the presence of "folder" counts; its contents are ignored.
        file.setFolder(elem.getAsJsonObject().get("folder") != null);
        String dateString = elem.getAsJsonObject().get("createdDateTime") != null ? elem.getAsJsonObject().get("createdDateTime").getAsString() : null;
        try {
            // The trailing Z is matched as literal text, and the time is read in UTC.
            // A missing or non-matching value throws, is only logged, and leaves the
            // creation date unset.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = format.parse(dateString);
            file.setCreationDate(date);
        } catch (Exception e){
            System.out.println("Error while parsing date in MicrosoftDriveFileEntityMapper");
        }
        // The remote item id is set only when the item points into another drive through
        // "remoteItem".
        file.setRemoteItemId(elem.getAsJsonObject().get("remoteItem") != null ? elem.getAsJsonObject().get("remoteItem").getAsJsonObject().get("id").getAsString() : null);
        // The drive id is taken from the remote item's parentReference, and is null unless both of
        // those objects exist.
        file.setParentReferenceDriveId(elem.getAsJsonObject().get("remoteItem") != null
                && elem.getAsJsonObject().get("remoteItem").getAsJsonObject().get("parentReference") != null
                ? elem.getAsJsonObject().get("remoteItem").getAsJsonObject().get("parentReference").getAsJsonObject().get("driveId").getAsString() : null);
        file.setLastModifyingUsername(elem.getAsJsonObject().get("lastModifiedBy") != null && elem.getAsJsonObject().get("lastModifiedBy").getAsJsonObject().get("user") != null ? elem.getAsJsonObject().get("lastModifiedBy").getAsJsonObject().get("user").getAsJsonObject().get("displayName").getAsString() : null);
        // The extension is the text after the last dot: "report.v2.pdf" gives "pdf", "notes."
        // gives an empty string, and a name with no dot gives null.
        file.setExtension(file.name.contains(".") ?  file.name.substring(file.name.lastIndexOf(".") + 1) : null);
        file.setParentId(elem.getAsJsonObject().get("parentReference") != null && elem.getAsJsonObject().get("parentReference").getAsJsonObject().get("id") != null ? elem.getAsJsonObject().get("parentReference").getAsJsonObject().get("id").getAsString() : null);
        // Only the presence of "shared" counts, not its value.
        file.setIsShared(elem.getAsJsonObject().get("shared") != null ? true : false );
        // Unlike the other fields, the owner email is left untouched rather than set to null when
        // any level of createdBy.user.email is missing.
        if(elem.getAsJsonObject().get("createdBy") != null && elem.getAsJsonObject().get("createdBy").getAsJsonObject().get("user") != null && elem.getAsJsonObject().get("createdBy").getAsJsonObject().get("user").getAsJsonObject().get("email") != null){
            file.setOwnerEmail(elem.getAsJsonObject().get("createdBy").getAsJsonObject().get("user").getAsJsonObject().get("email").getAsString());
        }
    }

    public MicrosoftDriveFileMapper(int type) {
        super(type);
    }

}
