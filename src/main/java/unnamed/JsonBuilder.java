package unnamed;

/**
 * Builds a JSON object text from parallel key and value arrays (CompatHelper.toJsonMap under the
 * name MicrosoftDriveService uses).
 */
public final class JsonBuilder {
    public static String build(Object[] keys, Object[] values) {
        return CompatHelper.toJsonMap(keys, values);
    }
}
