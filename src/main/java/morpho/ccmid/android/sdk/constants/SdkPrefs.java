/*
 * Reads the application's manifest meta-data once per process into a static Bundle that every
 * instance shares. The first constructor call fills the Bundle, and later instances reuse it.
 */
package morpho.ccmid.android.sdk.constants;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * This class loads the application's manifest meta-data.
 *
 */
public class SdkPrefs {

    public Context context;
    public static Bundle metaData;
    
    public SdkPrefs(Context context) {
        this.context = context.getApplicationContext();
        // If the manifest has no meta-data, the Bundle stays null, so each new instance tries the
        // load again.
        if (this.metaData == null) {
            this.metaData = loadMetaData();
        }
        PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final Bundle loadMetaData() {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrown unchecked, so the constructor itself fails.
            throw new RuntimeException(e);
        }
        if (appInfo != null) {
            return appInfo.metaData;
        }
        return null;
    }
}
