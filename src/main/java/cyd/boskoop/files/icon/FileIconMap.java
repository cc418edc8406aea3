/*
 * Holds a static table from MIME type strings to FileIcon values, filled once when the class is
 * initialised. Some entries pass a drawable resource id and others a plain integer. Related types
 * share the same argument, so PNG, JPEG, icon and SVG images all map to FileIcon(2), and both Word
 * formats to FileIcon(7).
 */
package cyd.boskoop.files.icon;

import com.lockystar.ariane.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.FileIcon;

/**
 * Static mapping of MIME types to file icons.
 */
public abstract class FileIconMap {

    /**
     * Lookups are exact string matches. image/JPEG, or text/plain with a charset parameter, finds
     * nothing, and Map.get returns null, so callers needing a default must supply one.
     */
    public static final Map<String, FileIcon> iconsByMimeType;

    static {
        Map<String, FileIcon> map = new HashMap<String, FileIcon>() {
        };
        map.put("application/pdf",
                new FileIcon(Integer.valueOf(R.drawable.pdficon)));
        map.put("image/png",
                new FileIcon(2));
        map.put("image/jpeg",
                new FileIcon(2));
        map.put("image/x-icon",
                new FileIcon(2));
        map.put("image/svg+xml",
                new FileIcon(2));
        map.put("application/json",
                new FileIcon(Integer.valueOf(R.drawable.jsonicon)));
        map.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                new FileIcon(1));
        map.put("application/vnd.ms-excel",
                new FileIcon(1));
        map.put("application/xml",
                new FileIcon(8));
        map.put("text/xml",
                new FileIcon(8));
        map.put("text/plain",
                new FileIcon(Integer.valueOf(R.drawable.txticon)));
        map.put("application/zip",
                new FileIcon(9));
        map.put("application/x-zip-compressed",
                new FileIcon(9));
        map.put("application/vnd.ms-powerpoint",
                new FileIcon(5));
        map.put("application/vnd.openxmlformats-officedocument.presentationml.presentation",
                new FileIcon(5));

        map.put("application/msword",
                new FileIcon(7));
        map.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                new FileIcon(7));


        // Entry for untyped binary data. It is used only when that exact type is looked up, not
        // for unknown types.
        map.put("application/octet-stream",
                new FileIcon(Integer.valueOf(R.drawable.file_icon)));

        iconsByMimeType = map;
    }
}
