// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.storage):
// TidTkHolder, the terminal identifiers the SDK keeps on the device: one terminal id (TID) per SCA
// server and one terminal key (TK), each made once at random and kept in SharedPreferences.
package morpho.ccmid.android.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class TidTkHolder {

    private static final String PREFS_NAME = "ccmid_tid_tk";
    private static final String KEY_TID_PREFIX = "tid_";
    private static final String KEY_TK = "tk";

    private final SharedPreferences preferences;

    private TidTkHolder(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A holder over the given context's preferences (the values live there, not in the holder). */
    public static TidTkHolder getInstance(Context context) {
        return new TidTkHolder(context);
    }

    /** The terminal id for the given server, made on first use. */
    public String getTid(String serverUrl) {
        return getOrCreate(KEY_TID_PREFIX + serverUrl);
    }

    /** The terminal key, made on first use. */
    public String getTk() {
        return getOrCreate(KEY_TK);
    }

    private String getOrCreate(String key) {
        String value = preferences.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            preferences.edit().putString(key, value).apply();
        }
        return value;
    }

    /** Makes a new terminal id for the given server (after the old one was dropped by the server). */
    public String updateTerminalIdForGivenHost(String serverUrl) {
        String value = UUID.randomUUID().toString();
        preferences.edit().putString(KEY_TID_PREFIX + serverUrl, value).apply();
        return value;
    }
}
