// Stand-in for the OneTrust SDK's logger (com.onetrust.cmp:native-sdk, proprietary, not served by
// any registry here): OTLogger d/i/w/e(tag, message), the calls the consent network layer makes,
// written to android.util.Log under an "OneTrust" prefix.
package com.onetrust.otpublisherssdk.Logger;

import android.util.Log;

public final class OTLogger {

    static final String PREFIX = "OneTrust";

    private OTLogger() {
    }

    public static void d(String tag, String message) {
        Log.d(PREFIX + tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(PREFIX + tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(PREFIX + tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(PREFIX + tag, String.valueOf(message));
    }
}
