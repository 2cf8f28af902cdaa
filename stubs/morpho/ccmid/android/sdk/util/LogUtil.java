// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.util):
// LogUtil, the SDK's log call, over android.util.Log.
package morpho.ccmid.android.sdk.util;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void log(int priority, String tag, String message, Throwable throwable) {
        String text = throwable != null ? message + '\n' + Log.getStackTraceString(throwable) : message;
        Log.println(priority, tag, text != null ? text : "null");
    }
}
