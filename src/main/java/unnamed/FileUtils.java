/*
 * Thin wrappers over java.nio: one builds a relative Path from name parts, the other copies a
 * stream to a path with the given options.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public abstract class FileUtils {
    public static Path buildPath(String[] raw) {
        return Paths.get("", raw);
    }

    public static void copyStreamToPath(InputStream str, Path parents, CopyOption[] options) throws IOException {
        // Files.copy throws FileAlreadyExistsException if the target exists and REPLACE_EXISTING
        // is not among the options; it leaves the stream open.
        Files.copy(str, parents, options);
    }
}
