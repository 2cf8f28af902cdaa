// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.storage):
// CcmidTerminalPrefs, the terminal settings the SDK keeps on the device (the friendly name, the SRP
// key size agreed at the first activation and the SRP key confirmed by the server, in the app's
// SharedPreferences).
package morpho.ccmid.android.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class CcmidTerminalPrefs {

    private static final String PREFS_NAME = "ccmid_terminal_prefs";
    private static final String KEY_TERMINAL_FRIENDLY_NAME = "terminal_friendly_name";
    private static final String KEY_SRP_KEY_SIZE = "srp_key_size";
    private static final String KEY_SRP_KEY_SIZE_CONFIRMED = "srp_key_size_confirmed";
    private static final String KEY_SRP_KEY = "srp_key";
    private static final String KEY_SRP_KEY_CONFIRMED = "srp_key_confirmed";
    /** The SRP group size (bits) used until a server names another one. */
    private static final String DEFAULT_SRP_KEY_SIZE = "2048";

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

    public void setTerminalFriendlyName(Context context, String terminalFriendlyName) {
        preferences.edit().putString(KEY_TERMINAL_FRIENDLY_NAME, terminalFriendlyName).apply();
    }

    public String getDefaultSrpKeySize() {
        return DEFAULT_SRP_KEY_SIZE;
    }

    public boolean isSrpKeySizeSet() {
        return preferences.contains(KEY_SRP_KEY_SIZE);
    }

    /** The SRP group size stored at the first activation, else the default one. */
    public String getSrpKeySize() {
        return preferences.getString(KEY_SRP_KEY_SIZE, DEFAULT_SRP_KEY_SIZE);
    }

    public void setSrpKeySize(Context context, String srpKeySize, boolean confirmed) {
        preferences.edit().putString(KEY_SRP_KEY_SIZE, srpKeySize).putBoolean(KEY_SRP_KEY_SIZE_CONFIRMED, confirmed).apply();
    }

    /** The SRP key a terminal uses when the server names none: the default group size. */
    public String getDefaultSrpKey() {
        return DEFAULT_SRP_KEY_SIZE;
    }

    /** True once the server confirmed an SRP key (saveSrpKey with confirmed = true). */
    public boolean hasSavedSrpKey() {
        return preferences.getBoolean(KEY_SRP_KEY_CONFIRMED, false) && preferences.getString(KEY_SRP_KEY, null) != null;
    }

    public String getSavedSrpKey() {
        return preferences.getString(KEY_SRP_KEY, null);
    }

    public void saveSrpKey(Context context, String srpKey, boolean confirmed) {
        preferences.edit().putString(KEY_SRP_KEY, srpKey).putBoolean(KEY_SRP_KEY_CONFIRMED, confirmed).apply();
    }
}
