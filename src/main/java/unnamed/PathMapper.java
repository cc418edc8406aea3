/*
 * A Function over Path values, chosen by kind. Kind 0 converts the path to a File; any other kind
 * returns its file-name string through Commons IO PathUtils.
 */
package unnamed;

import java.nio.file.Path;
import java.util.function.Function;

import org.apache.commons.io.file.PathUtils;

public final class PathMapper implements Function
{
    public final int kind;
    
    public PathMapper(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object apply(final Object o) {
        final int kind = this.kind;
        final Path path = (Path)o;
        switch (kind) {
            default: {
                return PathUtils.getFileNameString(path);
            }
            case 0: {
                return path.toFile();
            }
        }
    }
}
