package com.cysanex.bank.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cysanex.bank.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * PdfUtils provides helpers to persist a Base64-encoded PDF into the app cache
 * and to open it with an external reader using a FileProvider URI.
 *
 * Both helpers silently handle I/O errors: saveBase64Pdf may return null on failure
 * and openPdf displays a toast if no compatible PDF reader is installed.
 */
public class PdfUtils {

    /**
     * Decodes a Base64 PDF payload, creates a file in the app cache
     * under a directory named by the 'ereleve_title_pdf' string, named "ereleve" + monthAccount + ".pdf",
     * writes the bytes and returns the File reference.
     *
     * Directory is created if missing. File overwrites any existing file with the same name.
     * I/O exceptions are swallowed and null is returned (a half-written file may remain on disk).
     *
     * @param context       context used to resolve the cache dir and the directory name
     * @param monthAccount  logical identifier (month/account key) used in the file name
     * @param base64Pdf     base64 content of the PDF to persist
     * @return the File pointing to the written PDF (may be null if the file path could not be resolved)
     */
    public static File saveBase64Pdf(Context context, String monthAccount, String base64Pdf) {
        File result = null;

        try {
            // getCacheDir() has no trailing separator, so the resource name is appended directly.
            // It needs its own leading separator to become a subdirectory of the cache.
            String dirpath = context.getCacheDir() + context.getString(R.string.ereleve_title_pdf);
            File dir = new File(dirpath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // monthAccount is used verbatim, so a null value yields "erelevenull.pdf".
            File file = new File(dir, "ereleve" + monthAccount + ".pdf");
            file = file.getCanonicalFile(); //this is used to resolve any symlinks
            // The file is assigned before writing; an IOException further down resets it to null.
            result = file;
            if (!file.exists()) {
                file.createNewFile();
            }

            // Base64.decode throws IllegalArgumentException on malformed input, and the
            // IOException catch below does not cover it.
            byte[] pdfAsBytes = Base64.decode(base64Pdf, Base64.DEFAULT);
            // Opening without append truncates a previous statement of the same name.
            try (FileOutputStream os = new FileOutputStream(file.getCanonicalFile(), false)) { //false means do not append
                os.write(pdfAsBytes);
                os.flush();
                os.close();
            }
        }
        catch (IOException ioe) {
            result = null;
        }

        return result;
    }

    /**
     * Opens a locally saved PDF with an external viewer by
     * building a content:// URI through FileProvider and dispatching an
     * ACTION_VIEW intent with FLAG_GRANT_READ_URI_PERMISSION.
     *
     * @param context     context used to launch the intent
     * @param pdfToOpen   PDF file produced by saveBase64Pdf (ignored if null or missing)
     * @throws android.content.ActivityNotFoundException internally caught; a toast is shown instead
     */
    public static void openPdf(Context context, File pdfToOpen) {
        if (pdfToOpen != null && pdfToOpen.exists()) {
            try {
                // The authority must match the FileProvider declared in the manifest, and the file
                // must lie under its configured paths. Otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri fileUri = FileProvider.getUriForFile(context, "com.cysanex.bank.fileprovider", pdfToOpen);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(fileUri, "application/pdf");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                Toast.makeText(context, "You don't have any PDF reader", Toast.LENGTH_LONG).show();
            }
        }
    }
}
