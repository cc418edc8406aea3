/*
 * Serves the drive-file client operations from Android's Storage Access Framework instead of a
 * remote API. Ids are document URI strings: resolveDocument turns them into DocumentFile objects,
 * ContentResolver and DocumentsContract do the reads, writes, renames and deletes, and
 * toDriveEntity converts the results back to DriveFileEntity. Where a root is needed, the access
 * token string holds the tree URI, and the parent id "root" selects it. The constructor leaves the
 * public context, exportManager and mimeResolver fields unset, so callers must assign them before
 * any operation.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import cyd.boskoop.managers.ExportManager;

import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.Token;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public final class SafDriveAdapter extends DriveFileApiClient {

    private static final String TAG = "j4";

    static {
        // Runs once at class initialization and passes the class name twice to
        // SecurityUtils.logDebug.
        String name = SafDriveAdapter.class.getName();
        SecurityUtils.logDebug("Loading class ", name, name);
    }

    /**
     * Source of every ContentResolver and of the DocumentFile factories used below.
     */
    public Context context;

    /**
     * Cast to ExportManager in updateFileContent and updateFile, so any other implementation fails
     * there with ClassCastException.
     */
    public ExportManagerInterface exportManager;

    /**
     * Maps a bare extension (in toDriveEntity) or a full file name (in createDocumentUri) to a
     * MIME type.
     */
    public FileUtils2 mimeResolver;

    /**
     * Returns the id as-is when it is a plain file. Otherwise it treats the id as a tree URI and
     * walks the document id, taken relative to the tree document's id, through findByPath. If any
     * segment is missing, it falls back to that tree document.
     */
    public final DocumentFile resolveDocument(String id) {
        Context context = this.context;
        Uri uri = Uri.parse(id);
        DocumentFile ref = DocumentFile.fromSingleUri(context, uri);

        String docId;
        String docIdRoot;


        // Directories and tree URIs both fail isFile, so they take the path lookup.
        if (!ref.isFile()) {
            DocumentFile parentDocument = DocumentFile.fromTreeUri(context, Uri.parse(id));
            docIdRoot = DocumentsContract.getDocumentId(parentDocument.getUri());
            try {
                // getDocumentId throws for a URI that has no document segment. Falling back to the
                // tree's own id makes the relative path empty, so the tree document itself is
                // returned.
                docId = DocumentsContract.getDocumentId(uri);
            } catch (Exception e) {
                Log.i(TAG, String.format("Error getting local document %s", ref.getUri()));
                docId = docIdRoot;
            }

            // Example: with tree id R and document id R/a/b, the replace leaves "/a/b" and the
            // split gives ["", "a", "b"]. The empty first segment keeps the tree document, then
            // "a" and "b" are looked up one level at a time.
            DocumentFile target = findByPath(parentDocument, docId.replace(docIdRoot, "").split("/"));
            if (target != null) {
                return target;
            }
            return parentDocument;
        }
        return ref;
    }

    /**
     * Descends one name per level by recursing on the remaining segments. A null parent, or null
     * or empty segments, return the parent unchanged. When a segment is not found, the null child
     * becomes the next parent, so null comes back to the caller.
     */
    public static DocumentFile findByPath(DocumentFile parent, String[] segments) {
        if (parent != null && segments != null && segments.length != 0) {
            return segments.length == 1 ? findChildByName(parent, segments[0]) :
                    findByPath(findChildByName(parent, segments[0]), Arrays.copyOfRange(segments, 1, segments.length));
        }
        return parent;
    }

    /**
     * A null or empty name returns the parent itself, which lets the leading empty segment
     * produced by split be skipped. Otherwise it returns the first child whose name matches
     * exactly, or null. The parent must be non-null; findByPath checks this before calling.
     */
    public static DocumentFile findChildByName(DocumentFile parent, String name) {
        if (name != null && !name.equals("")) {
            DocumentFile[] children = parent.listFiles();

            for (DocumentFile child : children) {
                if (name.equals(child.getName())) {
                    return child;
                }
            }

            return null;
        }
        return parent;
    }


    public SafDriveAdapter(EntityDeserializer entityDeserializer, EntityDeserializer entityDeserializer2, EntityDeserializer entityDeserializer3, HttpHelper httpHelper) {
        super(entityDeserializer, entityDeserializer2, entityDeserializer3, httpHelper);
    }

    @Override
    public final DriveFileEntity updateFileContent(String access_token, ResponseWriter responseWriter, String parentId, DriveFileEntity entity) throws IOException {
        String fileId = entity.getId();
        entity.getParentReferenceDriveId();
        DocumentFile doc = resolveDocument(fileId);
        ((ExportManager) exportManager).exportToUri(responseWriter, doc.getUri());

        // Actualizar el nombre del archivo
        String docName = doc.getName();
        // The extension is the text after the last dot and is empty when there is none; for
        // example, "plan.cyd" gives "cyd".
        int dotIndex = docName.lastIndexOf(".");
        String extension;
        if (dotIndex == -1) {
            extension = "";
        } else {
            extension = docName.substring(dotIndex + 1);
        }
        Uri renamedUri;
        // For a cyd document, every ".cyd" in parentId is removed before renaming. Other documents
        // take parentId unchanged as the new name.
        if (extension.equals("cyd")) {
            renamedUri = DocumentsContract.renameDocument(context.getContentResolver(), Uri.parse(fileId), parentId.replace(".cyd", ""));
        } else {
            renamedUri = DocumentsContract.renameDocument(context.getContentResolver(), Uri.parse(fileId), parentId);
        }
        // renameDocument can return null, and in that case the document as it was before the
        // rename is converted.
        return toDriveEntity(renamedUri != null ? resolveDocument(renamedUri.toString()) : doc);
    }

    @Override
    public final DriveFileEntity upload(String access_token, ResponseWriter responseWriter, String name, String parentId) throws IOException {
        Uri documentUri = createDocumentUri(name, access_token, parentId);
        if (documentUri != null) {
            try {
                OutputStream os = context.getContentResolver().openOutputStream(documentUri);
                try {
                    // If writing or flushing throws, the stream is closed here and any close
                    // failure is attached as suppressed, so the original exception is the one
                    // rethrown.
                    responseWriter.writeTo(os);

                    os.flush();
                } catch (Throwable e) {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Throwable e1) {
                            e.addSuppressed(e1);
                        }
                    }
                    throw e;
                }
                os.close();
            } catch (IOException e) {
                // IOExceptions are logged and then rethrown unchanged to the caller.
                Log.d(TAG, String.valueOf(e.getMessage()));
                throw e;
            }

            return toDriveEntity(resolveDocument(documentUri.toString()));
        }
        return null;
    }

    @Override
    public final DriveFileEntity updateFile(String access_Token, ResponseWriter exportWriter, String content, String fileId) throws IOException {
        // Resolves the content argument rather than fileId and exports into that document; unlike
        // updateFileContent, nothing is renamed.
        DocumentFile doc = resolveDocument(content);
        ((ExportManager) exportManager).exportToUri(exportWriter, doc.getUri());
        return toDriveEntity(doc);
    }

    @Override
    public final boolean moveFile(DriveFileEntity entity, String destinationParentId, String newParentId) {
        Context context = this.context;
        DocumentFile source = resolveDocument(entity.getId());
        if (!source.exists()) {
            Log.e(TAG, "Source file does not exist.");
            return false;
        }
        DocumentFile destinationParent = resolveDocument(destinationParentId);

        if (!destinationParent.isDirectory()) {
            Log.e(TAG, "Destination parent is not a directory.");
            return false;
        }
        // newParentId is passed as the root URI, so a destinationParentId of "root" places the
        // copy at the top of that tree.
        Uri docUri = createDocumentUri(source.getName(), newParentId, destinationParentId);

        if (docUri == null) {
            Log.e(TAG, "Failed to create destination file.");
            return false;
        }

        try (InputStream inputStream = context.getContentResolver().openInputStream(source.getUri());
             OutputStream outputStream = context.getContentResolver().openOutputStream(docUri)) {
            // The copy is done in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
        } catch (Exception e) {
            Log.e(TAG, "Failed to copy file: ", e);
            // Deletes the partly written destination so a failed copy leaves no stray file; errors
            // during that delete are ignored.
            try {
                DocumentsContract.deleteDocument(context.getContentResolver(), docUri);
            } catch (Exception ignored) {
            }
            return false;
        }

        // A failed source delete is only logged, and true is still returned, so the file then
        // exists in both places.
        boolean removed = source.delete();
        if (!removed) {
            Log.e(TAG, "Failed to delete the source file.");
        }
        return true;
    }

    @Override
    public final boolean deleteFile(String access_Token, String destinationParentId) {
        // Deletes the document resolved from destinationParentId and returns DocumentFile.delete's
        // result.
        return resolveDocument(destinationParentId).delete();
    }

    @Override
    public final boolean isUpdated(String access_token, DriveFileEntity destinationParent, String origin, Boolean share) {
        return false;
    }

    @Override
    public final DriveFileEntity createFolder(String access_token, String title, String content) {
        Uri createdUri = null;
        Uri parentUri = Uri.parse(content.equals("root") ? access_token : content);
        if (!content.equals("root")) {
            try {
                // A non-root parent URI is used directly; exceptions are logged and leave
                // createdUri null.
                Uri folderUri = DocumentsContract.createDocument(context.getContentResolver(), parentUri, DocumentsContract.Document.MIME_TYPE_DIR, title);
                if (folderUri != null) {
                    Log.d(TAG, "Folder created: " + folderUri.toString());
                } else {
                    Log.e(TAG, "Failed to create folder.");
                }
                createdUri = folderUri;
            } catch (Exception e) {
                Log.e(TAG, "Error creating folder", e);
            }
        } else {
            // For "root", the token is opened as a tree, and the folder is created under the
            // tree's document URI only when that is a directory.
            DocumentFile parentDocument = DocumentFile.fromTreeUri(context, parentUri);
            if (parentDocument.isDirectory()) {
                Uri folderUri = null;
                try {
                    folderUri = DocumentsContract.createDocument(context.getContentResolver(), parentDocument.getUri(), DocumentsContract.Document.MIME_TYPE_DIR, title);
                } catch (Exception ignored) {
                }

                DocumentFile newFolder;
                if (folderUri != null) {
                    newFolder = DocumentFile.fromSingleUri(context, folderUri);
                } else {
                    newFolder = null;
                }

                if (newFolder == null) {
                    Log.e(TAG, "Failed to create folder: " + title);
                } else {
                    createdUri = newFolder.getUri();
                }
            } else {
                Log.e(TAG, "Invalid parent directory URI.");
            }
        }
        // If no folder was created, null is returned.
        if (createdUri == null) {
            return null;
        }
        return toDriveEntity(resolveDocument(createdUri.toString()));
    }

    @Override
    public final List listPermissions(String access_token, DriveFileEntity entity) {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    public final byte[] downloadFileBytes(String access_token, String fileId, String parentId, String errorMessage) throws Exception {
        if (resolveDocument(fileId).exists()) {
            try (InputStream is = downloadFile(access_token, fileId, parentId, errorMessage);
                 ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {

                int readLen;
                byte[] temp = new byte[4096];
                while ((readLen = is.read(temp)) != -1) {
                    buffer.write(temp, 0, readLen);
                }
                return buffer.toByteArray();
            } catch (IOException e) {
                // The IOException is replaced by a plain Exception that does not carry it as its
                // cause.
                throw new Exception("Failed to read file content");
            }
        } else {
            return new byte[0];
        }
    }

    @Override
    public final List listRoot(Token _access_token) {
        // A null parent makes listChildren open the tree from the token itself.
        return listChildren(_access_token, null, null);
    }

    @Override
    public final boolean renameFile(String access_token, String newName, String link) throws FileNotFoundException {

        DocumentFile doc = resolveDocument(link);
        DriveFileEntity entidad = new DriveFileEntity();
        entidad.setName(newName);
        String baseName = FileUtils2.getBaseName(entidad);
        int dotIndex = doc.getName().indexOf(".");
        boolean z = DocumentsContract.renameDocument(context.getContentResolver(), Uri.parse(link), !doc.isDirectory() ?
                baseName.concat(dotIndex == -1 ? "" : doc.getName().substring(dotIndex, doc.getName().length()))
                : baseName) != null;
        return z;
    }

    @Override
    public final List listChildren(Token access_token, String parentId, String query) {
        boolean z = true;

        // Configurar valores iniciales
        String pathIdentifier = access_token.getAccess_token();
        Uri rootUri = Uri.parse(pathIdentifier);

        DocumentFile parentDocument = (parentId == null) ? DocumentFile.fromTreeUri(context, rootUri) : resolveDocument(parentId);
        List<DriveFileEntity> fileEntities = new ArrayList<>();

        // Validar acceso y tipo de documento
        if (!parentDocument.canRead()) {
            z = false;
        }

        // Log para el caso donde no hay acceso
        if (!z) {
            Log.i(TAG, "cannot open local drive for uri : " + rootUri);

        } else {
            // Children pass through DocumentRefFilter and DocumentRefMapper, both with 0 as the
            // first argument, before collection.
            fileEntities = Arrays.stream(parentDocument.listFiles())
                    .filter(new DocumentRefFilter(0))
                    .map(new DocumentRefMapper(0, this))
                    .collect(Collectors.toList());
        }

        return fileEntities;
    }

    @Override
    public final InputStream downloadFile(String access_token, String fileId, String parentId, String errorMessage) throws FileNotFoundException {
        DocumentFile documentRef = resolveDocument(fileId);
        if (!documentRef.exists()) {
            throw new FileNotFoundException();
        }
        return new StreamAdapter(new StreamSupplier(this, 0, documentRef));
    }

    @Override
    public final HttpURLConnection openFetchConnection(String access_token, ResponseWriter responseWriter, String name, String parentId) {
        return null;
    }

    @Override
    public final HttpURLConnection openPlainConnection(String access_token, String title, String content) {
        return null;
    }

    @Override
    public final HttpURLConnection openDeleteConnection(DriveFileEntity entity, String destinationParentId, String newParentId) {
        return null;
    }

    @Override
    public final HttpURLConnection openUpdateConnection(String access_token, DriveFileEntity destinationParent, String origin, boolean share) {
        return null;
    }

    /**
     * Builds a DriveFileEntity whose id is the document URI and whose owner flag is always set.
     * Files also get an extension, a MIME type and a size; anything else is marked as a folder.
     */
    public final DriveFileEntity toDriveEntity(DocumentFile documentRef) {
        FileUtils2 mimeTypeResolver = mimeResolver;
        DriveFileEntity driveFile = new DriveFileEntity();
        driveFile.setName(documentRef.getName());
        // The modification time is formatted as dd/MM/yyyy in the default locale and also stored
        // as the creation date. DocumentFile reports 0 when the time is unknown, which gives the
        // epoch date.
        driveFile.setLastModifyingDatetime(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(documentRef.lastModified())));
        driveFile.setCreationDate(new Date(documentRef.lastModified()));
        driveFile.setId(documentRef.getUri().toString());

        DocumentFile parentDocument = documentRef.getParentFile();
        // Documents without a parent, such as those built from a single URI, get a null parent id.
        String parentId = (parentDocument == null) ? null : parentDocument.getUri().toString();
        driveFile.setParentId(parentId);
        driveFile.setOwner(true);

        if (documentRef.isFile()) {
            String extension;
            String fileName = documentRef.getName();
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex == -1) {
                extension = "";
            } else {
                extension = fileName.substring(dotIndex + 1);
            }
            driveFile.setExtension(extension);
            String extension2 = driveFile.getExtension();
            String mimeType = mimeTypeResolver.getMimeType(extension2);
            driveFile.setMimeType(mimeType);

            long fileSize = documentRef.length();
            driveFile.setSize(String.valueOf(fileSize));
        } else {
            driveFile.setFolder(true);
        }
        return driveFile;
    }

    /**
     * Chooses the parent URI first. The id "root", or rootUri followed by one trailing slash, maps
     * to the tree's document URI built from rootUri; any other parentId is parsed as is. The MIME
     * type comes from the full file name.
     */
    public final Uri createDocumentUri(String fileName, String rootUri, String parentId) {
        Uri documentUri;
        Uri parentUri = Uri.parse(!"root".equals(parentId) ? parentId : rootUri);
        if ("root".equals(parentId)) {
            parentUri = DocumentsContract.buildDocumentUriUsingTree(parentUri, DocumentsContract.getTreeDocumentId(parentUri));
        } else if (parentId.endsWith("/") && parentId.substring(0, parentId.length() - 1).equals(rootUri)) {
            Uri base = Uri.parse(rootUri);
            parentUri = DocumentsContract.buildDocumentUriUsingTree(base, DocumentsContract.getTreeDocumentId(base));
        }
        ContentResolver contentResolver = context.getContentResolver();
        try {
            documentUri = DocumentsContract.createDocument(contentResolver, parentUri, mimeResolver.getMimeType(fileName), fileName);
        } catch (FileNotFoundException e) {
            // Only FileNotFoundException is caught and turned into null; other exceptions reach
            // the caller.
            Log.d(TAG, e.getMessage());
            documentUri = null;
        }
        return documentUri;
    }

}
