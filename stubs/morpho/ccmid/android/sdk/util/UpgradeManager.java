// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.util): UpgradeManager, run when the terminal service starts: after an app update, the server API levels are fetched again before the next request.
package morpho.ccmid.android.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import morpho.ccmid.android.sdk.storage.AccountSettingsDAO;

public final class UpgradeManager {

    private static final String PREFS_NAME = "ccmid_upgrade";
    private static final String KEY_LAST_VERSION = "last_version_code";

    private UpgradeManager() {
    }

    public static void checkForUpgrade(Context context) {
        long versionCode;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long lastVersion = preferences.getLong(KEY_LAST_VERSION, -1L);
        if (lastVersion != versionCode) {
            if (lastVersion != -1L) {
                AccountSettingsDAO.getInstance().setServerApiLevelRefreshRequired(context, true);
            }
            preferences.edit().putLong(KEY_LAST_VERSION, versionCode).apply();
        }
    }
}
