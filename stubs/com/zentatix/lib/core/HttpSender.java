// Stand-in for a missing class of the ZentaTix tag-management SDK (com.zentatix.lib.core):
// HttpSender(context), start() and send(request): sends one hit on the SDK's own thread (GET, or
// POST when the request has a body) and announces the outcome with a
// "TCNotification: HTTP Response" local broadcast (extras url, success, code).
package com.zentatix.lib.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpSender {

    public interface Listener {
        void onResult(HttpRequest request, boolean success);
    }

    static final int TIMEOUT_MS = 15_000;

    private final Context appContext;
    private ExecutorService executor;

    public HttpSender(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "ZentaTix HttpSender"));
        }
    }

    public synchronized void stop() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    public synchronized void send(final HttpRequest request, final Listener listener) {
        start();
        executor.execute(() -> {
            int code = execute(request);
            boolean success = code >= 200 && code < 300;
            Intent intent = new Intent("TCNotification: HTTP Response");
            intent.putExtra("url", request.url);
            intent.putExtra("success", success);
            intent.putExtra("code", code);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            if (listener != null) listener.onResult(request, success);
        });
    }

    /** The HTTP status, or -1 when the request could not be sent. */
    int execute(HttpRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (request.isPost()) {
                byte[] body = request.postData.getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                byte[] buffer = new byte[1024];
                while (in.read(buffer) != -1) {
                    // drain so the connection can be reused
                }
                in.close();
            }
            Logger.getInstance().log("Hit sent (" + code + "): " + request.url, 3);
            return code;
        } catch (IOException | RuntimeException ex) {
            Logger.getInstance().log("Hit failed: " + request.url + ": " + ex.getMessage(), 5);
            return -1;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
