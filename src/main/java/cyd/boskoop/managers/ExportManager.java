/*
 * Writes exported data to content URIs. Plain text goes through the content resolver's output
 * stream, while streamed responses go through an ExportOutputStream built on a ProgressRequestBody
 * that holds this manager and the URI.
 */
package cyd.boskoop.managers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import unnamed.ResponseWriter;
import unnamed.SecurityUtils;
import unnamed.ExportManagerInterface;
import unnamed.ProgressRequestBody;
import unnamed.ExportOutputStream;

public class ExportManager implements ExportManagerInterface {
    public final Context context;

    static {
        String name = ExportManager.class.getName();
        SecurityUtils.logConcat("Loading class ", name, name);
    }

    public ExportManager(@ApplicationContext Context context) {
        this.context = context;
    }

    /**
     * If the resolver returns a null stream, nothing is written, and IO errors are only logged, so
     * the caller is never told that the export failed.
     */
    public final void writeTextToUri(Uri uri, String text) {
        try (OutputStream outputStream = context.getApplicationContext().getContentResolver().openOutputStream(uri)) {
            if (outputStream != null) {
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
                writer.write(text);
                writer.flush();
                writer.close();
                outputStream.close();
            }
        } catch (IOException exception) {
            Log.d(ExportManager.class.getName(), "Error while exporting current contact file");
        }
    }

    public final void exportToUri(ResponseWriter responseWriter, Uri uri) throws IOException {

        // Flushes explicitly before try-with-resources closes the stream, and IO errors from the
        // response writer reach the caller.
        try (var outputStream = new ExportOutputStream(new ProgressRequestBody(this, 2, uri))) {
            responseWriter.writeTo(outputStream);
            outputStream.flush();
        }
    }
}
