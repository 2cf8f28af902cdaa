package morpho.ccmid.android.sdk.common;

import android.graphics.Bitmap;

/**
 * Listen to all events raised by the {@link morpho.ccmid.android.sdk.common.DownloadImagesTask DownloadImagesTask}.
 */
public interface DownloadImagesListener {
    /**
     * Invoked when the task is about to run.
     */
    void onStart();

    /**
     * Invoked when the image has been successfully downloaded.
     *
     * @param bitmap Downloaded image
     */
    void onSuccess(Bitmap bitmap);

    /**
     * Invoked when an exception occurs during the image download.
     *
     * @param error error
     */
    void onError(Exception error);

    /**
     * Invoked at the end of the task, after onSuccess or onError has been called.
     */
    void onFinish();

}
