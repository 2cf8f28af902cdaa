// Stand-in for the OneTrust SDK's consent upload job (com.onetrust.cmp:native-sdk, proprietary,
// not served by any registry here): ConsentUploadWorker, the Worker NetworkManager schedules. It
// posts the payload kept under payload_id to consent_log_base_url + consent_log_end_point; the
// payload is dropped once the server accepts it, and the work is retried on failure.
package com.onetrust.otpublisherssdk.Connection;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.onetrust.otpublisherssdk.Logger.OTLogger;

import java.io.IOException;

import consent.network.ApiService;
import consent.network.NetworkManager;
import consent.network.ResponseStatus;
import consent.sdk.core.util.StringUtils;
import consent.sdk.core.util.storage.DepositCheckData;
import retrofit2.Response;

public class ConsentUploadWorker extends Worker {

    static final int MAX_ATTEMPTS = 5;

    public ConsentUploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String baseUrl = getInputData().getString("consent_log_base_url");
        String endPoint = getInputData().getString("consent_log_end_point");
        String payloadId = getInputData().getString("payload_id");
        SharedPreferences prefs = new DepositCheckData(getApplicationContext()).prefs;
        String payload = payloadId == null ? null : prefs.getString(payloadId, null);
        if (StringUtils.isNullOrEmpty(baseUrl) || StringUtils.isNullOrEmpty(endPoint) || StringUtils.isNullOrEmpty(payload)) {
            OTLogger.e("ConsentUploadWorker", "nothing to upload");
            return Result.failure();
        }
        try {
            ApiService api = new NetworkManager(getApplicationContext()).createRetrofit(baseUrl).create(ApiService.class);
            Response<String> response = api.postJson(endPoint, payload).execute();
            OTLogger.i("ConsentUploadWorker", "consent log response code = " + response.code());
            if (ResponseStatus.isSuccessful(response.code())) {
                prefs.edit().remove(payloadId).apply();
                return Result.success();
            }
        } catch (IOException | RuntimeException e) {
            OTLogger.e("ConsentUploadWorker", "consent log upload failed: " + e.getMessage());
        }
        if (getRunAttemptCount() + 1 >= MAX_ATTEMPTS) {
            prefs.edit().remove(payloadId).apply();
            return Result.failure();
        }
        return Result.retry();
    }
}
