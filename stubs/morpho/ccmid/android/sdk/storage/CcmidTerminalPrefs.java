// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.storage):
// CcmidTerminalPrefs, the terminal settings the SDK keeps on the device (here: the friendly name,
// in the app's SharedPreferences).
package morpho.ccmid.android.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class CcmidTerminalPrefs {

    private static final String PREFS_NAME = "ccmid_terminal_prefs";
    private static final String KEY_TERMINAL_FRIENDLY_NAME = "terminal_friendly_name";

    private static CcmidTerminalPrefs instance;

    private final SharedPreferences preferences;

    private CcmidTerminalPrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CcmidTerminalPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new CcmidTerminalPrefs(context);
        }
        return instance;
    }

    public String getTerminalFriendlyName() {
        return preferences.getString(KEY_TERMINAL_FRIENDLY_NAME, null);
    }
}
