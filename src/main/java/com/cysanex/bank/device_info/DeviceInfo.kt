/*
 * Collects device, OS, display, network and settings facts from Android system APIs through a
 * stateless singleton of independent getters. Several read Build constants directly, and the rest
 * query a Context's resources, system services or Settings. Failures become fallback values:
 * runSafely turns any Throwable into null, and some getters return a fixed value such as "unknown"
 * or 0 instead.
 */
package com.cysanex.bank.device_info

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.view.WindowManager
import java.util.Locale
import java.util.TimeZone
import kotlin.math.pow
import kotlin.math.sqrt

object DeviceInfo {

    fun getManufacturer(): String? {
        return Build.MANUFACTURER
    }

    /**
     * Uses reflection over the public fields of Build.VERSION_CODES and returns the name of the
     * first one whose int value equals the running SDK level. For example, SDK 28 gives "P". It
     * returns null when no field matches.
     */
    fun getAndroidVersionName(): String? {
        return Build.VERSION_CODES::class.java
                .getFields().firstOrNull { it.getInt(null) == Build.VERSION.SDK_INT }
                ?.getName()
    }

    fun getOsVersion(): String? {
        return Build.VERSION.RELEASE
    }

    /**
     * A thrown exception and a null result from the package manager both give "unknown", so
     * callers always get a non-null string.
     */
    fun getInstallerPackage(context: Context, packageName: String): String {
        return try {
            context.packageManager.getInstallerPackageName(packageName)
        } catch (e: Exception) {
            e.toString()
            "unknown"
        } ?: "unknown"
    }

    fun getBluetoothName(): String? {
        // A missing default adapter makes the property access throw, and so does a refused
        // permission. runSafely turns either into a null result. The hardware address is used only
        // when the adapter name is null.
        return runSafely {
            BluetoothAdapter.getDefaultAdapter().let {
                it.name ?: it.address
            }
        }
    }

    fun getBoard(): String? {
        return Build.BOARD
    }

    fun getBootloader(): String? {
        return Build.BOOTLOADER
    }

    fun getWindowManager(context: Context): WindowManager {
        return context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    fun getBrand(): String? {
        return Build.BRAND
    }

    fun getModel(): String? {
        return Build.MODEL
    }

    fun getFontScale(context: Context): Float {
        return context.resources.configuration.fontScale
    }

    fun getHardware(): String? {
        return Build.HARDWARE
    }

    /**
     * The fallback 0 is the value of TelephonyManager.NETWORK_TYPE_UNKNOWN. Only SecurityException
     * is caught here.
     */
    fun getNetworkType2(context: Context): Int = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkType
    } catch (e: SecurityException) {
        0
    }

    fun getTimeFormat(context: Context) = if (DateFormat.is24HourFormat(context)) "24H" else "12H"

    /**
     * Each pixel dimension is divided by the display's densityDpi to get inches, and the result is
     * the hypotenuse. For example, 1080x1920 at 480 dpi gives 2.25 and 4.0 inches, so sqrt(5.0625
     * + 16) is about 4.59.
     */
    fun getScreenDiagonal(windowMAnager: WindowManager): Double {
        val metrics = DisplayMetrics()
        windowMAnager.getDefaultDisplay().getMetrics(metrics)
        return sqrt((metrics.widthPixels / metrics.densityDpi.toDouble()).pow(2.0) +
                (metrics.heightPixels / metrics.densityDpi.toDouble()).pow(2.0))
    }

    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // When there is no active network this returns false rather than throwing.
        return activeNetwork != null && activeNetwork.isConnected
    }

    fun getOrientation(context: Context): Int {
        return context.resources.configuration.orientation
    }

    fun getLanguage(): String? {
        return Locale.getDefault().displayLanguage
    }

    fun getTimeZoneId(): String {
        return TimeZone.getDefault().id
    }

    /**
     * Returns null below API 23 (M). On newer versions it returns 0 when the setting has never
     * been written.
     */
    fun getVibrateWhenRinging(context: Context): Int? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.getInt(context.contentResolver, Settings.System.VIBRATE_WHEN_RINGING, 0)
        } else {
            return null
        }
    }

    fun getDeveloperSettingsEnabled(context: Context): Int? {
        // This getInt overload has no default, so it throws when the setting is absent, and
        // runSafely then returns null.
        return runSafely { Settings.Secure.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED) }
    }

    /**
     * Catches every Throwable, including Errors. Callers cannot tell a failure from a block that
     * itself returned null.
     */
    fun <T> runSafely(block: () -> T): T? {
        return try {
            block()
        } catch (throwable: Throwable) {
            null
        }
    }

    fun getPlatformName() = "Android"

}
