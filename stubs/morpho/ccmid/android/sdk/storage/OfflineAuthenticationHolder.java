// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.storage):
// OfflineAuthenticationHolder, the offline-authentication data (C and the shared OTP key) the SDK
// keeps on the device per server, Base64 in the app's SharedPreferences.
package morpho.ccmid.android.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public final class OfflineAuthenticationHolder {

    private static final String PREFS_NAME = "ccmid_offline_auth";

    private final SharedPreferences preferences;

    private OfflineAuthenticationHolder(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static OfflineAuthenticationHolder getInstance(Context context) {
        return new OfflineAuthenticationHolder(context);
    }

    /** Stores C and the shared OTP key for the server; the keyring id, when given, prefixes the keys. */
    public void saveOfflineAuthDataInAppLocalStorage(String keyringId, byte[] c, byte[] sharedKeyOTP, String server) {
        String prefix = (keyringId != null ? keyringId + "_" : "") + server + "_";
        preferences.edit()
                .putString(prefix + "c", Base64.encodeToString(c, Base64.NO_WRAP))
                .putString(prefix + "sharedKeyOTP", Base64.encodeToString(sharedKeyOTP, Base64.NO_WRAP))
                .apply();
    }
}
