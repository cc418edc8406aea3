/*
 * Test stand-in (stubs/test): the phone's document provider behind the folder picker
 * (ACTION_OPEN_DOCUMENT_TREE), which the tests cannot have. It serves one folder of the test's
 * file system as a Storage Access Framework document tree; no part of the app.
 */
package cyd.boskoop.standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A document tree over a folder, with the ids the phone's external storage uses: the picked folder
 * is "local:drive", a file in it "local:drive/name", one below "local:drive/sub/name". It answers
 * the Storage Access Framework calls (DocumentsContract, DocumentFile) as the phone's provider does:
 * it lists, reads, writes, creates, renames and deletes the real files of the folder. (A plain
 * ContentProvider: Robolectric's ContentResolver calls the query form DocumentsProvider refuses.)
 */
public final class LocalFolderProvider extends ContentProvider {
    public static final String AUTHORITY = "cyd.boskoop.standin.localfolder";
    private static final String TREE_ID = "local:drive";
    private static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE, Document.COLUMN_FLAGS};

    private static File folder;

    /**
     * Serves dir from now on and returns the tree URI that the folder picker hands back.
     */
    public static Uri serve(File dir) {
        folder = dir;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(LocalFolderProvider.class).create(info);
        // Listed as a documents provider, as DocumentsContract.isDocumentUri asks the package manager
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.providerInfo = info;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), resolveInfo);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, TREE_ID);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * A document URI gives that document's row, a ".../children" URI the rows of its children.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        try {
            File file = file(documentId(uri));
            List<String> path = uri.getPathSegments();
            if ("children".equals(path.get(path.size() - 1))) {
                File[] children = file.listFiles();
                if (children != null) {
                    Arrays.sort(children, Comparator.comparing(File::getName));
                    for (File child : children) {
                        addRow(cursor, child);
                    }
                }
            } else {
                addRow(cursor, file);
            }
        } catch (FileNotFoundException e) {
            // An unknown document has no row.
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        try {
            return mimeType(file(documentId(uri)));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(documentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * DocumentsContract.createDocument, renameDocument and deleteDocument. Like the phone's
     * provider, a new name already taken gets " (1)", " (2)"... before its extension.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri uri = extras.getParcelable("uri");
        Bundle out = new Bundle();
        try {
            File file = file(documentId(uri));
            // Serves only create, rename and delete, and checks no permission or tree membership;
            // the phone's DocumentsProvider enforces the caller's grant on the tree and also
            // answers move, copy, remove and isChildDocument.
            switch (method) {
                case "android:createDocument":
                    String mimeType = extras.getString(Document.COLUMN_MIME_TYPE);
                    String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
                    // Uses the display name as given; the phone's provider first turns it into a
                    // valid FAT file name.
                    File created = new File(file, name);
                    int dot = name.lastIndexOf('.');
                    for (int n = 1; created.exists(); n++) {
                        created = new File(file, dot > 0 && !Document.MIME_TYPE_DIR.equals(mimeType)
                                ? name.substring(0, dot) + " (" + n + ")" + name.substring(dot)
                                : name + " (" + n + ")");
                    }
                    boolean made = Document.MIME_TYPE_DIR.equals(mimeType) ? created.mkdir() : created.createNewFile();
                    if (!made) {
                        throw new IllegalStateException("cannot create " + created);
                    }
                    out.putParcelable("uri", documentUri(uri, created));
                    return out;
                case "android:renameDocument":
                    // Neither cleans the new name nor makes it unique; the phone's provider does
                    // both, picking " (1)" and so on for a name already taken.
                    File renamed = new File(file.getParentFile(), extras.getString(Document.COLUMN_DISPLAY_NAME));
                    if (!file.renameTo(renamed)) {
                        throw new IllegalStateException("cannot rename " + file);
                    }
                    out.putParcelable("uri", documentUri(uri, renamed));
                    return out;
                case "android:deleteDocument":
                    delete(file);
                    return out;
                default:
                    throw new UnsupportedOperationException(method);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    private static String documentId(Uri uri) {
        List<String> path = uri.getPathSegments();
        return path.size() >= 4 || "document".equals(path.get(0)) ? DocumentsContract.getDocumentId(uri) : DocumentsContract.getTreeDocumentId(uri);
    }

    private static Uri documentUri(Uri base, File file) {
        String id = TREE_ID + file.getAbsolutePath().substring(folder.getAbsolutePath().length());
        return DocumentsContract.isTreeUri(base) ? DocumentsContract.buildDocumentUriUsingTree(base, id) : DocumentsContract.buildDocumentUri(AUTHORITY, id);
    }

    private static void delete(File file) throws FileNotFoundException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete()) {
            throw new FileNotFoundException("cannot delete " + file);
        }
    }

    private static File file(String documentId) throws FileNotFoundException {
        if (!documentId.equals(TREE_ID) && !documentId.startsWith(TREE_ID + "/")) {
            throw new FileNotFoundException("no document " + documentId);
        }
        File file = new File(folder, documentId.substring(TREE_ID.length()));
        if (!file.exists()) {
            throw new FileNotFoundException("no document " + documentId);
        }
        return file;
    }

    private static String mimeType(File file) {
        if (file.isDirectory()) {
            return Document.MIME_TYPE_DIR;
        }
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        return type != null ? type : "application/octet-stream";
    }

    private static void addRow(MatrixCursor cursor, File file) {
        // Gives these flags whether or not the file can be written, and never FLAG_SUPPORTS_MOVE;
        // the phone's external storage provider grants write, delete, rename and move only to
        // writable files.
        int flags = Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_RENAME
                | (file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, TREE_ID + file.getAbsolutePath().substring(folder.getAbsolutePath().length()))
                .add(Document.COLUMN_DISPLAY_NAME, file.getName()).add(Document.COLUMN_MIME_TYPE, mimeType(file))
                .add(Document.COLUMN_LAST_MODIFIED, file.lastModified()).add(Document.COLUMN_SIZE, file.length())
                .add(Document.COLUMN_FLAGS, flags);
    }
}
