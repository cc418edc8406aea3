/*
 * Fills a DriveFileEntity from one Drive file JSON object as the bindJsonElement step of
 * EntityDeserializer. Two try blocks keep failures apart. A missing or malformed labels.trashed
 * only prints a message, and the remaining fields are still read. A NullPointerException in the
 * second block skips the remaining setters and sets parent id to null, while other exceptions
 * there reach the caller.
 */
package unnamed;

import com.google.gson.JsonElement;

import digit.apimanagement.DriveFileEntity;

public final class DriveFileParser extends EntityDeserializer {
    @Override
    public final void bindJsonElement(Object entity, JsonElement jsonElement) {
        DriveFileEntity driveFileEntity = (DriveFileEntity) entity;
        try {
            // Only labels.trashed is read here; if labels or trashed is missing, the exception is
            // caught and trashed is left unset.
            driveFileEntity.setIsTrashed(jsonElement.getAsJsonObject().get("labels").getAsJsonObject().get("trashed").getAsBoolean());
        } catch (Exception e) {
            System.out.println("Error seeking trashed info");
        }
        try {
            // toString() gives JSON text with quotes, which are stripped from the username,
            // email and "me".
            driveFileEntity.setFolder(jsonElement.getAsJsonObject().get("mimeType").toString().contains("folder"));
            driveFileEntity.setLastModifyingUsername(jsonElement.getAsJsonObject().get("lastModifyingUser").getAsJsonObject().get("displayName").toString().replace("\"", ""));
            // With no owners array the email is null; otherwise the first owner's emailAddress is
            // used, and a missing emailAddress throws NullPointerException, which skips every
            // later setter.
            driveFileEntity.setOwnerEmail((jsonElement.getAsJsonObject().get("owners") == null || jsonElement.getAsJsonObject().get("owners").getAsJsonArray().get(0) == null) ? null : jsonElement.getAsJsonObject().get("owners").getAsJsonArray().get(0).getAsJsonObject().get("emailAddress").toString().replace("\"", ""));
            String obj = (jsonElement.getAsJsonObject().get("owners") == null || jsonElement.getAsJsonObject().get("owners").getAsJsonArray().get(0) == null || jsonElement.getAsJsonObject().get("owners").getAsJsonArray().get(0).getAsJsonObject().get("me") == null) ? null : jsonElement.getAsJsonObject().get("owners").getAsJsonArray().get(0).getAsJsonObject().get("me").toString().replace("\"", "");
            // Owner stays null when "me" is absent; otherwise parseBoolean makes "true" in any
            // case true and any other text false.
            driveFileEntity.setOwner(obj != null ? Boolean.valueOf(Boolean.parseBoolean(obj)) : null);
            JsonElement jsonElement2 = null;
            if (jsonElement.getAsJsonObject().get("parents") != null && !jsonElement.getAsJsonObject().get("parents").getAsJsonArray().isEmpty()) {
                jsonElement2 = jsonElement.getAsJsonObject().get("parents").getAsJsonArray().get(0);
            }
            // A missing or empty parents array leaves jsonElement2 null, and parent id is then
            // set to null while shared is still read. A parent may be an
            // object with "id" or a plain string.
            driveFileEntity.setParentId(jsonElement2 == null ? null : (jsonElement2.isJsonObject() ? jsonElement2.getAsJsonObject().get("id").getAsString() : jsonElement2.getAsString().replace("\"", "")));
            // A missing shared key gives false rather than an exception.
            driveFileEntity.setIsShared(jsonElement.getAsJsonObject().has("shared") && jsonElement.getAsJsonObject().get("shared").getAsBoolean());
        } catch (NullPointerException e) {
            // Setters that ran before the null value keep what they set; the later ones are
            // skipped.
            driveFileEntity.setParentId((String) null);
        }
    }

    public DriveFileParser(int i) {
        super(i);
    }
}
