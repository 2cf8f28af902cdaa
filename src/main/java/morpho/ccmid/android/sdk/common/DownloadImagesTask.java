/*
 * Downloads one image over HTTP on a background thread and reports the outcome to a listener on
 * the UI thread. onPreExecute calls onStart, doInBackground hands the first URL to downloadBitmap,
 * and onPostExecute turns the stored exception and the decoded bitmap into a single onError or
 * onSuccess call, always followed by onFinish. downloadBitmap never throws: failures are saved in
 * the exception field for onPostExecute to read.
 */
package morpho.ccmid.android.sdk.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.NoSuchElementException;

/**
 * AsyncTask downloading an image from an URL.
 * <blockquote><pre>
 * new DownloadImagesTask(new DownloadImagesListener() {
 *
 *  &#064;Override
 *  public void onSuccess(Bitmap result) {
 *  }
 *
 *  &#064;Override
 *  public void onStart() {
 *  }
 *
 *  &#064;Override
 *  public void onFinish() {
 *  }
 *
 *  &#064;Override
 *  public void onError(Exception error) {
 *  }
 * }).execute(URL);
 * </pre></blockquote>
 *
 * @see morpho.ccmid.android.sdk.common.DownloadImagesListener DownloadImagesListener
 */
public class DownloadImagesTask extends AsyncTask<URL, Void, Bitmap> {
    /** Log tag */
    public final static String TAG = DownloadImagesTask.class.getSimpleName();

    public DownloadImagesListener listener = null;
    /**
     * Set only when the download threw; onPostExecute checks it first, so a failure is reported
     * even if a bitmap exists.
     */
    public Exception exception = null;

    public DownloadImagesTask(DownloadImagesListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Bitmap doInBackground(URL... params) {
        // Only the first URL is used and any extra ones are ignored; calling execute with no URL
        // throws here, outside downloadBitmap's catch.
        return downloadBitmap(params[0]);
    }

    /**
     * <p>Download the image using the input URL</p>
     *
     * @param url picture URL
     * @return Downloaded image
     */
    public final Bitmap downloadBitmap(URL url) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            String logLine = "Start downloading image: " + url;

            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Connect timeout 2 s and read timeout 5 s; when either expires, the exception thrown
            // is stored by the catch as a failure.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);

            inputStream = connection.getInputStream();
            // decodeStream returns null for bytes that are not a decodable image without setting
            // exception, so onPostExecute reports a NoSuchElementException.
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            // Save thrown exception for onPostExecute
            this.exception = e;
            bitmap = null;
        } finally {
            // Close errors are ignored so they cannot replace the result already decided.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bitmap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPostExecute(Bitmap result) {

        if (listener != null) {
            if(this.exception != null) {
                listener.onError(this.exception);
            } else if (result == null) {
                listener.onError(new NoSuchElementException("The image is unavailable"));
            } else {
                listener.onSuccess(result);
            }
            listener.onFinish();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onStart();
        }
    }

}
