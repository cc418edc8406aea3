/*
 * File-name and content helpers for drive listings. generateUniqueName scans existing entries and
 * adds a numbered " (n)" suffix when the proposed name is taken, relying on the extension helpers
 * below, which handle ".cyd" names carrying an inner extension as one unit. The remaining methods
 * map extensions to MIME types and read a content Uri's bytes or display name.
 */
package unnamed;

import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import cyd.boskoop.managers.RegexManager;

import digit.apimanagement.DriveFileEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

public final class FileUtils2 {
    /**
     * Shared platform MIME table used by getMimeType.
     */
    public final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

    public final RegexManager regexManager = new RegexManager();

    static {
        // Logs the class name once, when the class is first loaded.
        String name = FileUtils2.class.getName();
        LogHelper.log("Loading class ", name, name);
    }

    /**
     * An unknown extension gives null, except "json" in any letter case, which falls back to
     * application/json.
     */
    public final String getMimeType(String extension) {
        String type = mimeTypeMap.getMimeTypeFromExtension(extension);
        if (type == null && "json".equalsIgnoreCase(extension)) {
            type = "application/json";
        }
        return type;
    }

    // Appends " (n)" before the extension when the proposed name is already taken in the listing.
    public final String generateUniqueName(List elements, String proposedName) {
        // baseName is the proposed name without a trailing ".cyd"; it feeds only the first
        // DriveFilter check.
        String baseName = stripCydExtension(proposedName);
        String extension = "";

        // Both flags come from DriveFilter predicates. The scan runs only when the second holds,
        // and the first decides which numbering path a file entry takes.
        boolean nameExists = elements.stream().anyMatch(new DriveFilter(baseName, 2));
        boolean nameExistsExactly = elements.stream().anyMatch(new DriveFilter(proposedName, 3));

        boolean elementHasCompatibleName = false;
        boolean nameAlreadyUsed = false;
        int maxNumber = 0;

        // When this flag is false, maxNumber stays 0 and the proposed name is returned unchanged.
        if (nameExistsExactly) {
            for (DriveFileEntity element : (List<DriveFileEntity>) elements) {
                // currentName is the entry name with every suffixNumberPattern match removed and
                // trimmed, so a numbered copy compares equal to its plain name.
                String currentName = element.getName().replaceAll(regexManager.suffixNumberPattern.pattern(), "").trim();
                // A case-insensitive exact match marks the name taken; elementHasCompatibleName
                // then records whether the last such entry is a folder.
                if (element.getName().trim().equalsIgnoreCase(proposedName)) {
                    nameAlreadyUsed = true;
                    elementHasCompatibleName = element.isFolder();
                }

                // Folders, and every entry when nameExists is false, count only when their
                // stripped name equals the proposed name; they then skip the base-name path below.
                if (element.isFolder() || !nameExists) {
                    if (currentName.equalsIgnoreCase(proposedName) && nameExistsExactly) {
                        Matcher matcher = (element.getName() == null) ? null : regexManager.suffixNumberPattern.matcher(element.getName());
                        if (matcher.find()) {
                            // Keeps the largest number captured by group 1 across all matching
                            // entries.
                            maxNumber = Math.max(maxNumber, Integer.parseInt(matcher.group(1)));
                        }
                    }
                    continue;
                }

                // Other files compare the baseNamePattern group with the proposed name minus its
                // extension and take their number from lastNumberPattern.
                Matcher nameMatcher = regexManager.baseNamePattern.matcher(currentName);
                Matcher numberMatcher = regexManager.lastNumberPattern.matcher(currentName);

                if (nameMatcher.find() && numberMatcher.find() && nameMatcher.group(1) != null && nameMatcher.group(1).equals(stripExtension(proposedName))) {
                    String group = numberMatcher.group(1);
                    Objects.requireNonNull(group);
                    maxNumber = Math.max(maxNumber, Integer.parseInt(group));
                }
            }
        }

        // A taken name with no numbered copies counts as copy 1, so the result ends in " (2)".
        if (nameAlreadyUsed && maxNumber == 0) maxNumber = 1;

        if (maxNumber > 0) {
            // A folder match keeps the whole proposed name and gets no extension split.
            String namePart = elementHasCompatibleName ? proposedName : stripExtension(proposedName);
            if (!elementHasCompatibleName) {
                if (proposedName != null) {
                    if (isCydFile(proposedName)) {
                        // Searches for a dot before ".cyd". Example: "report.pdf.cyd" finds index
                        // 6, so the extension is ".pdf.cyd", namePart is "report", and the result
                        // is "report (2).pdf.cyd".
                        int index = proposedName.lastIndexOf(".", proposedName.length() - 5);
                        extension = index != -1 ? proposedName.substring(index) : proposedName.substring(proposedName.length() - 4);
                        // For "notes.cyd" there is no earlier dot, and stripExtension returned it
                        // whole, so the name is cut here to "notes" and gives "notes (2).cyd".
                        if (index == -1) namePart = proposedName.substring(0, proposedName.length() - 4);
                    } else {
                        int index = proposedName.lastIndexOf(".");
                        // The extension is kept without its dot: "photo.jpg" gives "jpg" and the
                        // result "photo (2).jpg"; a name with no dot gives an empty extension.
                        extension = index != -1 ? proposedName.substring(index + 1) : "";
                    }
                } else {
                    extension = "";
                }
            }
            // A bare extension gets a leading dot, while a ".cyd" suffix already carries its own
            // dots and an empty one (a folder, a name without extension) adds nothing.
            return new StringBuilder(namePart).append(" (").append(maxNumber + 1).append(")").append(!extension.isEmpty() && !extension.contains(".") ? ".".concat(extension) : extension).toString();
        }

        return proposedName;
    }

    /**
     * Drops up to two trailing extensions: "report.pdf.cyd" gives "report", "a.txt" gives "a", and
     * a name with no dot comes back whole.
     */
    public static String getBaseName(DriveFileEntity file) {
        String name = file.getName();
        int dotIndex = name.lastIndexOf(".");
        if (dotIndex == -1) return name;
        int secondDotIndex = name.lastIndexOf(".", dotIndex - 1);
        if (secondDotIndex == -1) return name.substring(0, dotIndex);
        return name.substring(0, secondDotIndex);
    }

    public static String stripCydExtension(String fileName) {
        // Only names ending in ".cyd", in any case, go to trimEnds with the suffix length; all
        // others come back unchanged.
        return isCydFile(fileName) ? ParameterHelper.trimEnds(fileName, ".cyd".length(), 0) : fileName;
    }

    public static String stripExtension(String fileName) {
        // Null becomes an empty string, so callers can compare the result without a null check.
        if (fileName == null) return "";
        if (isCydFile(fileName)) {
            // The search starts just before ".cyd", so "report.pdf.cyd" loses both parts;
            // "notes.cyd" has no earlier dot and is returned whole.
            int index = fileName.lastIndexOf(".", fileName.length() - 5);
            if (index != -1) return fileName.substring(0, index);
        } else {
            int index = fileName.lastIndexOf('.');
            if (index != -1) return fileName.substring(0, index);
        }
        return fileName;
    }

    public static boolean isCydFile(String fileName) {
        // Case-insensitive suffix test; null is never a .cyd file.
        return fileName != null && fileName.toLowerCase().endsWith(".cyd".toLowerCase());
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks. Any failure, including a null
     * stream, is logged and gives null instead of throwing, and the stream is closed either way.
     */
    public static byte[] readBytes(ContextWrapper context, Uri uri) {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        InputStream inputStream = null;
        byte[] buffer = new byte[1024];
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            return byteBuffer.toByteArray();
        } catch (Exception e) {
            Log.d("yr", e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception closeError) {
                Log.d("yr", closeError.getMessage());
            }
        }
        return null;
    }

    /**
     * Only content Uris are queried, and only the "_display_name" column of the first row is read.
     * Otherwise, or when that value is missing, the name falls back to the text after the last '/'
     * (character code 47) of the Uri path.
     */
    public static String queryDisplayName(ContextWrapper context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int displayNameIndex = cursor.getColumnIndex("_display_name");
                    if (displayNameIndex >= 0) {
                        result = cursor.getString(displayNameIndex);
                    }
                }
            } finally {
                // Closing in finally releases the cursor even when reading the column throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int lastSlash = result.lastIndexOf(47);
            if (lastSlash != -1) {
                result = result.substring(lastSlash + 1);
            }
        }
        return result;
    }
}
