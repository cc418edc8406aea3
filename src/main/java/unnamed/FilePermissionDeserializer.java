/*
 * Fills a permission entity from one JSON permission object. When mode is not 0, it stores the
 * first listed role and an email address. The address comes from the first grantedToIdentitiesV2
 * user, otherwise from grantedToV2's user, and otherwise from the invitation.
 */
package unnamed;

import com.google.gson.JsonElement;

import digit.apimanagement.FilePermissionEntity;

public final class FilePermissionDeserializer extends EntityDeserializer {
   public final int mode;

   public FilePermissionDeserializer(int mode) {
      super(2);
      this.mode = mode;
   }

   @Override
   public final void bindJsonElement(Object target, JsonElement element) {
      if (this.mode == 0) {
         FilePermissionEntity entity = (FilePermissionEntity) target;
      } else {
         FilePermissionEntity entity = (FilePermissionEntity) target;

         try {
            // When grantedToIdentitiesV2 is present, both attempts read the same path, so the
            // invitation fallback only matters when it is absent and grantedToV2 is missing or
            // lacks a user email.
            entity.setEmailAddress(element.getAsJsonObject().get("grantedToIdentitiesV2") != null
                    ? element.getAsJsonObject().get("grantedToIdentitiesV2").getAsJsonArray().get(0)
                    .getAsJsonObject().get("user").getAsJsonObject().get("email").getAsString()
                    : element.getAsJsonObject().get("grantedToV2").getAsJsonObject().getAsJsonObject()
                    .get("user").getAsJsonObject().get("email").getAsString());
         } catch (Exception e) {
            // Pending invitations carry the address in the invitation object instead.
            try {
               entity.setEmailAddress(element.getAsJsonObject().get("grantedToIdentitiesV2") != null
                       ? element.getAsJsonObject().get("grantedToIdentitiesV2").getAsJsonArray().get(0)
                       .getAsJsonObject().get("user").getAsJsonObject().get("email").getAsString()
                       : element.getAsJsonObject().get("invitation").getAsJsonObject().getAsJsonObject()
                       .get("email").getAsString());
            } catch (Exception invitationError) {
               // When neither path parses, the error is printed and the entity's email is left as
               // it was.
               System.out.println("error parsing email" + invitationError);
            }
         }

         // This line sits outside the try blocks, so a missing or empty roles array throws out of
         // this method.
         entity.setRole(element.getAsJsonObject().get("roles").getAsJsonArray().get(0).getAsString());
      }
   }
}
