package unnamed;

import com.google.gson.JsonElement;

import java.util.Map;
import java.util.function.Function;

/**
 * Turns a JSON entry of the settings reply into its value, selected by kind: 5 gives the text of
 * the value (a JSON string as is, anything else as JSON text), as settings are stored as strings.
 */
public final class ElementFunction implements Function {
    public final int kind;
    public final Object owner;

    public ElementFunction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 5:
                JsonElement element = (JsonElement) ((Map.Entry) o).getValue();
                return element.isJsonPrimitive() ? element.getAsString() : element.toString();
            default:
                throw new IllegalStateException("No element function of kind " + kind);
        }
    }
}
