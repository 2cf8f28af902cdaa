/*
 * A process-wide BroadcastReceiver singleton that turns local HTTP Request broadcasts into
 * HttpRequest objects and adds them to its RequestQueue. start must be called with a context
 * before use: it keeps the application context, creates and starts an HttpSender, initialises the
 * queue, and registers for the request and response notifications. onReceive acts only on the
 * request action and drops requests whose URL fails URLUtil's check.
 */
package com.zentatix.lib;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.URLUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentatix.lib.core.HttpRequest;
import com.zentatix.lib.core.HttpSender;

public class HttpInterceptor extends BroadcastReceiver {
    /**
     * Created along with the instance; start later calls init on it with the context.
     */
    public final RequestQueue requestQueue;
    @SuppressLint("StaticFieldLeak")
    public static volatile HttpInterceptor instance;
    public HttpSender httpSender;

    public HttpInterceptor() {
        this.requestQueue = new RequestQueue();
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static HttpInterceptor getInstance() {
        if (instance == null) {
            // The second null check inside the lock means that threads racing on first use get one
            // instance.
            synchronized (HttpInterceptor.class) {
                if (instance == null) {
                    instance = new HttpInterceptor();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true if the input string is a valid URL string.
     */
    public static Boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    public HttpSender getSender() {
        return this.httpSender;
    }

    /**
     * Stays null until start runs and doubles as its started flag; volatile so other threads see
     * the value once it is set.
     */
    public volatile Context appContext;

    /**
     * Starts the HttpInterceptor.
     *
     * @param context - any context; its application context is kept
     */
    public void start(Context context) {
        // Repeat calls keep the first sender and queue and register no further receivers.
        if (appContext == null) {
            appContext = context.getApplicationContext();
            httpSender = new HttpSender(context);
            httpSender.start();
            requestQueue.init(context);

            IntentFilter filter = new IntentFilter("TCNotification: HTTP Request");
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);

            filter = new IntentFilter("TCNotification: HTTP Response");
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String intentAction = intent.getAction();

        if (intentAction != null) {
            if (intentAction.equals("TCNotification: HTTP Request")) {
                String url = intent.getStringExtra("url");
                // URLUtil.isValidUrl returns false for null or empty text, so an intent without a
                // "url" extra is ignored.
                if (isValidUrl(url)) {
                    String postParams = intent.getStringExtra("POSTData");
                    // postParams is null when the intent has no "POSTData" extra. The request is
                    // given the application context rather than the caller's context.
                    HttpRequest request = new HttpRequest(intent.getStringExtra("url"), appContext, postParams);
                    requestQueue.add(request);
                }
            }
        }
    }
}
