package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

import org.apache.commons.io.IOUtils;

/**
 * Base64 text of binary values (standard alphabet, padded, one line) and whole-stream reads.
 */
public final class ByteEncoder {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * Malformed text throws IllegalArgumentException.
     */
    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }

    /**
     * Reads the stream up to its end; for a ZipInputStream that is the end of the current entry.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        return IOUtils.toByteArray(inputStream);
    }
}
