// Stand-in for missing classes of the bot-protection SDK (com.evreren.mobile_sdk.configurations):
// Constants (rootPaths, doctorAssetsArchivePath), ParamKeys (the collector's parameter names), DefaultValues and
// DomainConstants, the members the SDK files read.
package com.evreren.mobile_sdk.configurations

import android.content.Context
import java.io.File

object Constants {
    const val SDK_VERSION = "2.0.0"

    /** Files whose presence marks a rooted device. */
    val rootPaths = listOf(
        "/system/app/Superuser.apk",
        "/sbin/su",
        "/system/bin/su",
        "/system/xbin/su",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su",
        "/su/bin/su"
    )

    /** Where the doctor screen's downloaded asset archive is kept (its folder is created). */
    fun doctorAssetsArchivePath(context: Context): String {
        val folder = File(context.cacheDir, "px")
        folder.mkdirs()
        return File(folder, "doctor_app_2.0.zip").absolutePath
    }
}

object ParamKeys {
    const val REQUEST_TYPE = "request_type"
    const val SID = "sid"
    const val VID = "vid"
    const val MOBILE_SDK_VERSION = "mobile_sdk_version"
    const val MOBILE_OS_VERSION = "mobile_os_version"
    const val PX_PARAMS = "px_params"
    const val DM = "dm"
    const val REASON = "reason"
    const val BFCACHE_ENABLED = "bfcache_enabled"
}

object DefaultValues {
    const val APP_HELPERS = "app_helpers"
    const val ACTIVE_REASON = "active"
    const val PASSIVE_REASON = "passive"
    const val BFCACHE_ENABLED_FALSE = "false"
}

object DomainConstants {
    const val WWW = "www"
    const val DOT = "."
}
