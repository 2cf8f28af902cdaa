// Stand-in for com.google.android.gms:play-services-instantapps (not served by any registry here):
// InstantApps.getPackageManagerCompat(Context).isInstantApp(), the members the app calls, answered
// by the platform PackageManager (API 26+; older releases have no instant apps).
package com.google.android.gms.instantapps;

import android.content.Context;
import android.os.Build;

public final class InstantApps {

    private InstantApps() {
    }

    public static PackageManagerCompat getPackageManagerCompat(Context context) {
        return new PackageManagerCompat(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
