/*
 * Starts the SDK's singletons in a set order: logger, HTTP interceptor, battery and lifecycle
 * receiver, then TrackingCore.
 */
package com.zentatix.lib;

import android.content.Context;

import com.zentatix.lib.core.Logger;

public class SdkBootstrap {
    public SdkBootstrap(Context context) {
        // Runs first because the start steps after it can write to the logger.
        Logger.getInstance().init(context);
        HttpInterceptor.getInstance().start(context);
        BatteryReceiver.getInstance().startWithLifecycle(context);
        TrackingCore.getInstance().init(context);
    }
}
