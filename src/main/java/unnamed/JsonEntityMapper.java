/*
 * Fills a ConnectionEntity from a JSON response, with kind choosing the provider.
 */
package unnamed;

import com.google.gson.JsonElement;

import digit.apimanagement.ConnectionEntity;

public final class JsonEntityMapper extends EntityDeserializer
{
    public final int kind;

    public JsonEntityMapper(int kind) {
        super(0);
        this.kind = kind;
    }
    
    @Override
    public final void bindJsonElement(final Object o, final JsonElement jsonElement) {
        switch (kind) {
            case 0: {
                // Kind 0 sets "Google" and reads user.emailAddress, stripping the quotes toString
                // keeps around a JSON string. A missing user or emailAddress throws
                // NullPointerException. Other kinds set "Microsoft" and leave the login unchanged.
                final ConnectionEntity connectionEntity = (ConnectionEntity)o;
                connectionEntity.setProvider("Google");
                connectionEntity.setLogin(jsonElement.getAsJsonObject().get("user").getAsJsonObject().getAsJsonObject().get("emailAddress").toString().replace("\"", ""));
                return;
            }
            default: {
                ((ConnectionEntity)o).setProvider("Microsoft");
                return;
            }
        }
    }
}
