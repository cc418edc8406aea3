package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * The canonical form of a JSON value, the bytes that are hashed and signed: object members sorted
 * by name, no whitespace, UTF-8. Two objects with the same members in another order give the same
 * bytes.
 */
public final class CanonicalJson {

    public static byte[] canonicalize(JsonElement element) {
        StringBuilder builder = new StringBuilder();
        write(element, builder);
        return builder.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void write(JsonElement element, StringBuilder builder) {
        if (element.isJsonObject()) {
            builder.append('{');
            String separator = "";
            for (Map.Entry<String, JsonElement> member : new TreeMap<>(element.getAsJsonObject().asMap()).entrySet()) {
                builder.append(separator).append(new JsonPrimitive(member.getKey())).append(':');
                write(member.getValue(), builder);
                separator = ",";
            }
            builder.append('}');
        } else if (element.isJsonArray()) {
            builder.append('[');
            String separator = "";
            for (JsonElement item : (JsonArray) element) {
                builder.append(separator);
                write(item, builder);
                separator = ",";
            }
            builder.append(']');
        } else {
            // Strings, numbers, booleans and null as Gson writes them
            builder.append(element);
        }
    }
}
