/*
 * Receives the asynchronous result of a string download queued by NetworkManager.downloadJs and
 * passes the body to NetworkManager.saveToFile with the save type, directory and file name
 * captured at construction; failures are only logged.
 */
package consent.network;

import consent.sdk.core.util.StringUtils;

import com.onetrust.otpublisherssdk.Logger.OTLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class will receive the callback for a download and
 * write the response to a local file
 *
 */
public class SaveCallback implements Callback<String> {
    public final NetworkManager manager;
    public final int saveType;
    public final String directory, fileName;

    public SaveCallback(NetworkManager manager, int saveType,
                 String directory, String fileName) {
        this.manager = manager;
        this.saveType = saveType;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // network call unsuccessful
        OTLogger.i("NetworkCall", " network call response error out = " + t.getMessage());
    }

    /**
     * Types 1 and 2 both go to saveToFile, which picks the target file; any other type is logged
     * and the body dropped.
     */
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Retrofit gives a null body for non-2xx responses, so saveToFile then logs and writes
        // nothing.
        String out = response.body();
        OTLogger.i("NetworkCall", " out is null? = " + StringUtils.isNullOrEmpty(out));
        // branch based on save type
        if (saveType == 1) {
            manager.saveToFile(saveType, out, directory, fileName);
        } else if (saveType == 2) {
            manager.saveToFile(saveType, out, directory, fileName);
        } else {
            OTLogger.i("NetworkCall", " wrong save type = " + saveType);
        }
    }
}
