// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.storage):
// AccountSettingsDAO, the per-server settings the SDK keeps on the device: the server version last
// seen, the version the app instance was registered with, the server API level (current and
// initial, and whether it must be fetched again), whether offline authentication and certificate
// pinning are on (in the app's SharedPreferences, keyed by server).
package morpho.ccmid.android.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccountSettingsDAO {

    private static final String PREFS_NAME = "ccmid_account_settings";
    private static final String KEY_SERVER_VERSION = "server_version_";
    private static final String KEY_OFFLINE_AUTH = "offline_auth_";
    private static final String KEY_APP_INSTANCE_VERSION = "app_instance_version_";
    private static final String KEY_SERVER_API_LEVEL = "server_api_level_";
    private static final String KEY_INITIAL_SERVER_API_LEVEL = "initial_server_api_level_";
    private static final String KEY_SERVER_API_LEVEL_REFRESH = "server_api_level_refresh";
    private static final String KEY_CERTIFICATE_PINNING = "certificate_pinning_";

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

    /** The server version the app instance was registered with, 0 when none is known. */
    public int getAppInstanceVersion(Context context, String serverUrl) {
        return preferences(context).getInt(KEY_APP_INSTANCE_VERSION + serverUrl, 0);
    }

    public void setAppInstanceVersion(Context context, String serverUrl, int version) {
        preferences(context).edit().putInt(KEY_APP_INSTANCE_VERSION + serverUrl, version).apply();
    }

    /** The API version put into the server's URLs: the server API level stored for it, 0 when none. */
    public int getApiVersion(Context context, String serverUrl) {
        return getServerApiLevel(context, serverUrl);
    }

    public boolean hasServerApiLevel(Context context, String serverUrl) {
        return preferences(context).contains(KEY_SERVER_API_LEVEL + serverUrl);
    }

    public int getServerApiLevel(Context context, String serverUrl) {
        return preferences(context).getInt(KEY_SERVER_API_LEVEL + serverUrl, 0);
    }

    public void setServerApiLevel(Context context, String serverUrl, int level) {
        preferences(context).edit().putInt(KEY_SERVER_API_LEVEL + serverUrl, level).apply();
    }

    public boolean hasInitialServerApiLevel(Context context, String serverUrl) {
        return preferences(context).contains(KEY_INITIAL_SERVER_API_LEVEL + serverUrl);
    }

    public void setInitialServerApiLevel(Context context, String serverUrl, int level) {
        preferences(context).edit().putInt(KEY_INITIAL_SERVER_API_LEVEL + serverUrl, level).apply();
    }

    public boolean isServerApiLevelRefreshRequired(Context context) {
        return preferences(context).getBoolean(KEY_SERVER_API_LEVEL_REFRESH, false);
    }

    public void setServerApiLevelRefreshRequired(Context context, boolean required) {
        preferences(context).edit().putBoolean(KEY_SERVER_API_LEVEL_REFRESH, required).apply();
    }

    public boolean isCertificatePinningEnabled(Context context, String serverUrl) {
        return preferences(context).getBoolean(KEY_CERTIFICATE_PINNING + serverUrl, false);
    }
}
