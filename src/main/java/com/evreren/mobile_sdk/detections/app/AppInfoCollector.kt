/*
 * Reads the host app's package name, display label, version name, this SDK's version and
 * instant-app status, and returns them as one AppInfo.
 */
package com.evreren.mobile_sdk.detections.app

import android.content.Context
import com.google.android.gms.instantapps.InstantApps
import com.evreren.mobile_sdk.EvreRen

internal class AppInfoCollector {
    fun collectAppInfo(context: Context): AppInfo {
        val packageName = context.applicationContext.packageName
        val applicationInfo = context.applicationInfo
        var appName: CharSequence
        // A labelRes of 0 means there is no string resource, so the literal nonLocalizedLabel is
        // used; otherwise the resource is resolved for the current configuration.
        if (applicationInfo.labelRes == 0)
            appName = applicationInfo.nonLocalizedLabel.toString()
        else {
            appName = context.getString(applicationInfo.labelRes)
        }
        val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        val pxSdkVersion = EvreRen.sdkVersion()
        val isInstantApp = InstantApps.getPackageManagerCompat(context).isInstantApp()
        return AppInfo(packageName,
            appName.toString(),
            appVersion,
            pxSdkVersion,
            isInstantApp
        )
    }
}
