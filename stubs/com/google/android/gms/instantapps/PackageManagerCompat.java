// Stand-in for com.google.android.gms:play-services-instantapps (not served by any registry here):
// PackageManagerCompat.isInstantApp(), the member the app calls.
package com.google.android.gms.instantapps;

import android.content.Context;
import android.os.Build;

public class PackageManagerCompat {

    private final Context context;

    PackageManagerCompat(Context context) {
        this.context = context;
    }

    public boolean isInstantApp() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().isInstantApp();
    }
}
