package unnamed;

import com.lockystar.ariane.R;

import java.util.Collections;
import java.util.Map;

/**
 * The icon of a drive file by its extension.
 */
public final class FileIconProvider {

    /**
     * A map whose only key is the icon drawable of extension (without ".cyd"), valued with the
     * extension.
     */
    public final Map iconsFor(String extension) {
        String plain = FileUtils2.stripCydExtension(extension.toLowerCase());
        int icon;
        switch (plain) {
            case "pdf":
                icon = R.drawable.pdficon;
                break;
            case "txt":
                icon = R.drawable.txticon;
                break;
            case "json":
                icon = R.drawable.jsonicon;
                break;
            default:
                icon = R.drawable.file_icon;
        }
        return Collections.singletonMap(icon, plain);
    }
}
