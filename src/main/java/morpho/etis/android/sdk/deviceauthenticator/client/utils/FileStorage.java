/*
 * Reads, replaces and deletes whole files in the app's private internal storage through the given
 * Context.
 */
package morpho.etis.android.sdk.deviceauthenticator.client.utils;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;
import com.google.common.io.Closer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStorage {

    public final Context context;

    public FileStorage(Context context) {
        // A null context fails here with a NullPointerException rather than on first use.
        this.context = Preconditions.checkNotNull(context);
    }

    public boolean deleteFile(String fileName) {
        // Returns false when the file was not deleted, for example when it did not exist.
        return context.deleteFile(fileName);
    }

    public byte[] readFile(String fileName) throws IOException {
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            // Loads the whole file into memory. A missing file throws FileNotFoundException from
            // openFileInput.
            return ByteStreams.toByteArray(fis);

        } finally {
            // fis is still null if opening failed, and closeQuietly accepts null.
            Closeables.closeQuietly(fis);
        }
    }

    public void writeFile(byte[] data, String fileName) throws IOException {
        final Closer closer = Closer.create();
        try {
            // MODE_PRIVATE replaces any existing content instead of appending to it.
            final FileOutputStream fos = closer.register(context.openFileOutput(fileName, Context.MODE_PRIVATE));
            fos.write(data);
            fos.flush();
        } catch (Throwable e) {
            // Closer keeps the original exception as the one thrown and suppresses any exception
            // from close.
            throw closer.rethrow(e);
        } finally {
            closer.close();
        }
    }
}
