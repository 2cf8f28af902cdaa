// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.storage):
// AccountSettingsDAO, the per-server settings the SDK keeps on the device: the server version last
// seen and whether offline authentication is on (in the app's SharedPreferences, keyed by server).
package morpho.ccmid.android.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccountSettingsDAO {

    private static final String PREFS_NAME = "ccmid_account_settings";
    private static final String KEY_SERVER_VERSION = "server_version_";
    private static final String KEY_OFFLINE_AUTH = "offline_auth_";

    private static final AccountSettingsDAO INSTANCE = new AccountSettingsDAO();

    private AccountSettingsDAO() {
    }

    public static AccountSettingsDAO getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The server version last stored for this server, 0 when none is known. */
    public int getServerVersion(Context context, String serverUrl) {
        return preferences(context).getInt(KEY_SERVER_VERSION + serverUrl, 0);
    }

    public void setServerVersion(Context context, String serverUrl, int version) {
        preferences(context).edit().putInt(KEY_SERVER_VERSION + serverUrl, version).apply();
    }

    public boolean isOfflineAuthEnabled(Context context, String serverUrl) {
        return preferences(context).getBoolean(KEY_OFFLINE_AUTH + serverUrl, false);
    }
}
