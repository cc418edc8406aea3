/*
 * Static one-line wrappers over platform calls. They return a negative one-millisecond Duration,
 * clip a canvas outside a rectangle, walk a file tree to a limited depth into an
 * AccumulatorPathVisitor, and copy a file.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Collections;

import org.apache.commons.io.file.AccumulatorPathVisitor;

public abstract class AppUtils {

    public static Duration noTimeout() {
        return Duration.ofMillis(-1L);
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static void walkTree(Path path, int depth, AccumulatorPathVisitor visitor) throws IOException {
        // The empty option set means symbolic links are not followed, and depth caps how many
        // directory levels below path are visited.
        Files.walkFileTree(path, Collections.EMPTY_SET, depth, visitor);
    }

    public static void copyFile(Path source, Path target, CopyOption[] options) throws IOException {
        Files.copy(source, target, options);
    }
}
