// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.util):
// AppSettingsResources, the settings an app gives the SDK as resources of its own, looked up by
// name; a missing one throws Resources.NotFoundException, which the callers treat as "use default".
package morpho.ccmid.android.sdk.util;

import android.content.Context;
import android.content.res.Resources;

public final class AppSettingsResources {

    private AppSettingsResources() {
    }

    private static int find(Context context, String name, String type) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException(type + "/" + name);
        }
        return id;
    }

    public static String getString(Context context, String name) {
        return context.getResources().getString(find(context, name, "string"));
    }

    public static int getInteger(Context context, String name) {
        return context.getResources().getInteger(find(context, name, "integer"));
    }
}
