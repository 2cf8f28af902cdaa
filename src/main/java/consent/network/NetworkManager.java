package consent.network;

import consent.sdk.core.util.StringUtils;
import consent.sdk.core.util.FileStorage;
import consent.sdk.core.util.storage.DepositCheckData;
import consent.sdk.core.profile.UserPreferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.onetrust.otpublisherssdk.Connection.ConsentUploadWorker;
import com.onetrust.otpublisherssdk.Logger.OTLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * This class provides operations for posting or saving the
 * payload into file
 *
 */
public class NetworkManager {
    /**
     * consentApi is overwritten by every sendConsentLog call, so it holds the endpoint of the last
     * payload parsed.
     */
    public final Context context;
    public String consentApi;

    public NetworkManager(Context context) {
        this.context = context;
    }

    // creates a retrofit instance with scalars converter
    public final Retrofit createRetrofit(String url) {
        // Retrofit rejects a base URL whose path does not end in "/". The scalars converter passes
        // String bodies through as raw text, unparsed.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(clientBuilder.build()).build();
    }

    // handles the saving of the downloaded data or JS file to the internal storage
    public final void saveToFile(int saveType, String out, String directory, String fileName) {
        // check for empty or null out
        if (StringUtils.isNullOrEmpty(out)) {
            OTLogger.i("NetworkCall", " empty response from server");
            return;
        }

        // Declared outside the try so the finally block can still close the stream when a write
        // throws.
        FileOutputStream fOut = null;
        File path;
        try {
            if (saveType == 1) {
                path = new File(context.getFilesDir(), fileName);
                // Type 1 writes to the app's private files directory. It replaces earlier content
                // because no append mode is set. openFileOutput throws if fileName contains a path
                // separator.
                fOut = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                if (out != null) {
                    fOut.write(out.getBytes());
                }
                fOut.close();
            } else if (saveType == 2) {
                // Type 2 ignores fileName and always writes en.js inside the sanitized directory.
                // If mkdir fails, the stream constructor throws and the error is caught below.
                File dir = new File(context.getFilesDir().getAbsolutePath(),
                        StringUtils.sanitize(directory));
                dir.mkdir();
                File f = new File(dir, "en.js");
                fOut = new FileOutputStream(f, false);
                // The JSON becomes a script assignment, so loading en.js defines a global. For
                // example, {"a":1} is written as var mobileJsonData = {"a":1}
                out = "var mobileJsonData = ".concat(out);
                fOut.write(out.getBytes());
                fOut.close();
            }
        } catch (IOException e) {
            // Write failures are only logged. The caller gets no result, and a partly written file
            // may remain.
            OTLogger.e("NetworkCall", "Error on writing save file = " + e.getMessage() + ", save type = " + saveType);
        } finally {
            try {
                // Closing a FileOutputStream that is already closed has no effect, so this is
                // harmless after the close in the try.
                if (fOut != null) fOut.close();
            } catch (IOException e) {
                OTLogger.e("NetworkCall", "Error on closing FileOutputStream message = " + e.getMessage());
            }
        }
    }

    /**
     * this method will schedule work manager to send consent logging in background
     * whenever internet is available
     *
     * @param prefs            DepositCheckData
     * @param consentLoggingUrl URL for the network call
     * @param consentApi        consent endpoint
     * @param payloadObj        request body to be sent
     */
    public void scheduleConsentUpload(DepositCheckData prefs, String consentLoggingUrl, String consentApi, String payloadObj) {
        OTLogger.i("NetworkCall", "Starting workmanager call");
        // Only this random key travels in the work input, because WorkManager Data is limited in
        // size. The payload itself is kept in preferences under the key.
        String benchmarkingKey = UUID.randomUUID().toString();
        // apply() persists asynchronously, but the value is visible in memory at once.
        prefs.prefs.edit().putString(benchmarkingKey, payloadObj).apply();

        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putString("consent_log_base_url", consentLoggingUrl);
        dataBuilder.putString("consent_log_end_point", consentApi);
        dataBuilder.putString("payload_id", benchmarkingKey);
        Data inputData = dataBuilder.build();

        Constraints.Builder conBuilder = new Constraints.Builder();
        // The work waits until a network connection exists.
        conBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints cz = conBuilder.build();

        // exponential backoff starting at 10000 ms
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> requestBuilder = new OneTimeWorkRequest.Builder(ConsentUploadWorker.class);
        requestBuilder.setInputData(inputData);
        ((OneTimeWorkRequest.Builder) requestBuilder).setConstraints(cz);
        ((OneTimeWorkRequest.Builder) requestBuilder).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS);

        OneTimeWorkRequest request = ((OneTimeWorkRequest.Builder) requestBuilder).build();
        WorkManager.getInstance(context).enqueue(request);
    }

    /**
     * This method is used to schedule the upload of the consent log
     *
     * @param params        payload to send
     * @param consentLogURL consent logging url from sdk
     */
    public void sendConsentLog(String params, String consentLogURL) {
        // check for userprofile -> identifier or customidentifier
        // put that identifier in the payload object
        UserPreferences up = new UserPreferences(context);
        // the final payload
        JSONObject obj;
        // A null params string is logged and skipped. Missing JSON keys throw JSONException. A
        // null custom payload or null preferences cause the NullPointerException caught below.
        try {
            if (params != null) {
                obj = new JSONObject(params);
                if (!StringUtils.isNullOrEmpty(up.getIdentifier()) && StringUtils.isNullOrEmpty(up.getCustomIdentifier())) {
                    // inject into that object (payload) the identifier from user preferences
                    obj.getJSONObject("consentPayload").put("identifier", up.getIdentifier());
                } else if (!StringUtils.isNullOrEmpty(up.getCustomIdentifier())) {
                    // A custom identifier replaces the whole parsed object, so both consentApi and
                    // consentPayload come from the custom payload.
                    obj = up.getCustomPayload();
                }

                // Anonymous means create consent profile is false
                DepositCheckData prefs = new DepositCheckData(context);

                consentApi = obj.getString("consentApi");

                // Only consentPayload is uploaded; the rest of obj serves only to supply
                // consentApi.
                JSONObject payloadObj = obj.getJSONObject("consentPayload");
                // if missing, the identifier type defaults to 1
                int i = prefs.prefs.
                        getInt("OT_DATA_SUBJECT_IDENTIFIER_TYPE", 1);

                // the profile is created only when this flag is true
                // and the identifier type is not 1
                boolean createConsentProfile = prefs.prefs.getBoolean("OTT_CREATE_CONSENT_PROFILE", false);
                if(createConsentProfile && i == 1) {
                    createConsentProfile = false;
                }

                OTLogger.i("NetworkCall", "Consent logging, create profile : " + createConsentProfile +
                        " isAnonymous flag = " + (!createConsentProfile));
                // isAnonymous is always the inverse of createConsentProfile. For example, flag
                // true with type 2 gives false, and a missing type gives true.
                payloadObj.put("isAnonymous", !createConsentProfile);

                OTLogger.i("NetworkCall", "payloadObj" + payloadObj);
                OTLogger.i("NetworkCall", "consent obj" + obj);
                // using WorkManager internally
                scheduleConsentUpload(prefs, consentLogURL, consentApi, payloadObj.toString());
            } else {
                OTLogger.e("NetworkCall", "empty request params");
            }
        } catch (JSONException ee) {
            OTLogger.e("NetworkCall", "incorrect payload json :" + ee.getMessage());
        } catch (NullPointerException e) {
            OTLogger.e("NetworkCall", "null payload json :" + e.getMessage());
        }
    }

    /**
     * This method is used to download the JS file from server
     *
     * @param jsonDownloadApi endpoint
     * @param fileName        file name to be stored after downloading
     * @param directory       folder name where the file would be stored
     * @param saveType        1 saves to fileName, 2 saves en.js into directory
     * @param flowType        flow type, only 1 is supported
     */
    public void downloadJs(String jsonDownloadApi, String fileName, String directory, int saveType, int flowType) {
        // flowType is checked before any request is made, but saveType is only checked when the
        // response arrives. enqueue is asynchronous, and on Android the callback runs on the main
        // thread.
        Retrofit retrofit = createRetrofit(jsonDownloadApi);
        ApiService apiService = retrofit.create(ApiService.class);
        Call<String> call;
        if (flowType == 1) {
            // fileName is used both as the encoded path segment relative to the base URL and, for
            // save type 1, as the local file name.
            call = apiService.getUserData(fileName);
        } else {
            OTLogger.i("NetworkCall", "error in downloading js due to invalid flow type");
            return;
        }
        SaveCallback callback = new SaveCallback(this, saveType, directory, fileName);
        call.enqueue(callback);
    }


    /**
     * This function is used to download the content (Files like js or json)
     * from the network and save them to the internal storage
     *
     * @param decodedURLToLocalPath map to save the decoded local storage path
     * @param apiService            the retrofit service
     * @return true if the download or saving failed
     */
    public final boolean downloadFile(Map<String, String> decodedURLToLocalPath, ApiService apiService, String urlToDownload) {
        boolean isDownloadError;
        Call<String> contentCall = apiService.fetchUrl(urlToDownload);
        try {
            // execute() blocks, so this must run off the main thread. Only IOException is caught
            // here.
            Response<String> response = contentCall.execute();
            OTLogger.i("NetworkCall", "response = " + response.body());
            OTLogger.i("NetworkCall", "response code = " + response.code() + " url = " + urlToDownload);
            if(response.raw() != null)
                OTLogger.d("NetworkCall", "HTTP protocol = " + response.raw().protocol());

            // The map gains an entry, keyed by the URL, only on success. The return value is true
            // on failure.
            if (ResponseStatus.isSuccessful(response.code())) {
                String localStoragePath = new FileStorage(context).saveText(response.body(), urlToDownload);
                if (localStoragePath == null) {
                    OTLogger.w("NetworkCall", "Error in writeFile operation - url: " + urlToDownload);
                    isDownloadError = true;
                } else {
                    isDownloadError = false;
                    decodedURLToLocalPath.put(urlToDownload, localStoragePath);
                }
            } else
                isDownloadError = true;

        } catch (IOException e) {
            isDownloadError = true;
            OTLogger.i("NetworkCall", " file network call response error out = " + e.getMessage());
        }
        return isDownloadError;
    }

    /**
     * This function is used to download an image
     * from the network and save it to the internal storage
     *
     * @param decodedURLToLocalPath map to save the decoded local storage path
     * @param apiService            the retrofit service
     * @return true if the download or saving failed
     */
    public final boolean downloadImage(Map<String, String> decodedURLToLocalPath, ApiService apiService, String urlToDownload) {
        boolean isDownloadError;
        Call<ResponseBody> contentCall = apiService.fetchImage(urlToDownload);
        try {
            Response<ResponseBody> response = contentCall.execute();
            OTLogger.i("NetworkCall", "response = " + response.body());
            OTLogger.i("NetworkCall", "response code = " + response.code() + " url = " + urlToDownload);
            if(response.raw() != null)
                OTLogger.d("NetworkCall", "HTTP protocol = " + response.raw().protocol());

            if (ResponseStatus.isSuccessful(response.code())) {

                Bitmap bitmap = null;
                // A missing body, or one that cannot be decoded, leaves bitmap null, and it is
                // still passed to saveBitmap.
                if (response.body() != null)
                    try (ResponseBody body = response.body()) {
                        bitmap = BitmapFactory.decodeStream(body.byteStream());
                    }

                String localStoragePath = new FileStorage(context).saveBitmap(bitmap, urlToDownload);
                if (localStoragePath == null) {
                    OTLogger.w("NetworkCall", "Error in writeFile operation - url: " + urlToDownload);
                    isDownloadError = true;
                } else {
                    isDownloadError = false;
                    decodedURLToLocalPath.put(urlToDownload, localStoragePath);
                }
            } else
                isDownloadError = true;

        } catch (IOException e) {
            isDownloadError = true;
            OTLogger.i("NetworkCall", " file network call response error out = " + e.getMessage());
        }

        return isDownloadError;
    }


}
