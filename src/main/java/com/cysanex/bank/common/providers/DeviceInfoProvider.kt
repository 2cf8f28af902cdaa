/*
 * Reads device, network and app facts on demand from the Context, Build constants, system
 * properties and java.net, caching nothing, so every call reflects the state at that moment.
 * Readers that wrap the platform call in runCatching turn any exception into null, or into "" for
 * storeId. getNetworkType answers exactly what getConnectionType does.
 */
package com.cysanex.bank.common.providers

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.biometric.BiometricManager
import androidx.core.app.NotificationManagerCompat
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale
import java.util.TimeZone

/**
 * What the SCA requests tell the bank about the device.
 */
class DeviceInfoProvider(private val context: Context) {

    /**
     * Reads the ANDROID_ID setting; the suppression covers lint's warning on hardware identifiers.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    fun getDeviceModel(): String = Build.MODEL

    /**
     * Uses the device-name global setting when it is set, else manufacturer and model joined by a
     * space, e.g. "M" and "X1" give "M X1".
     */
    fun getDeviceName(): String =
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
            ?: "${Build.MANUFACTURER} ${Build.MODEL}"

    fun getBrand(): String = Build.BRAND

    fun getOsVersion(): String = Build.VERSION.RELEASE

    fun getAppVersion(): String? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()

    /** The device's first IPv4 address on a network interface that is up, not the loopback. */
    fun getNetworkAddress(): String? = runCatching {
        // getNetworkInterfaces may return null, which orEmpty turns into an empty list; the first
        // IPv4 address in interface order wins and IPv6 addresses are skipped.
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address }
            ?.hostAddress
    }.getOrNull()

    fun getMacAddress(): String? = runCatching {
        // Takes the first non-loopback interface with a hardware address, whether or not it is up;
        // each byte prints as two upper-case hex digits, e.g. 0x0A and 0x1B give "0A:1B".
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .firstOrNull { !it.isLoopback && it.hardwareAddress != null }
            ?.hardwareAddress
            ?.joinToString(":") { "%02X".format(it) }
    }.getOrNull()

    /** WIFI, MOBILE, ETHERNET or NONE. */
    fun getConnectionType(): String {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // No connectivity service, no active network or no capabilities all end here as "NONE".
        val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork) ?: return "NONE"
        // Checked in this order, so a network that carries both Wi-Fi and cellular transports
        // reports "WIFI".
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "NONE"
        }
    }

    fun getNetworkType(): String = getConnectionType()

    /**
     * Fetched again on each access; null when the service is absent, so both operator readers then
     * return null.
     */
    private val telephony: TelephonyManager?
        get() = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    fun getOperator(): String? = telephony?.networkOperatorName

    fun getCarrierName(): String? = telephony?.simOperatorName

    fun getLanguage(): String = Locale.getDefault().language

    fun getLocale(): String = Locale.getDefault().toString()

    fun getUserAgent(): String? = System.getProperty("http.agent")

    fun getScreenResolution(): String =
        context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }

    fun getTimezone(): String = TimeZone.getDefault().id

    /** Not readable by apps since Android 10. */
    fun getDeviceSerial(): String? = null

    /** Battery charge in percent, null when unknown. */
    fun getBatteryLevel(): Float? {
        // With a null receiver this returns the last sticky battery broadcast without registering
        // anything.
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return null
        val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // The -1 defaults mark missing extras, and a zero scale would divide by zero; e.g. level
        // 45 on scale 50 gives 90.0.
        return if (level < 0 || scale <= 0) null else level * 100f / scale
    }

    /** An su binary in one of the usual places, or a build signed with test keys. */
    fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() }

    /**
     * True only when strong biometrics can authenticate now; any other status, such as none
     * enrolled or no hardware, gives false.
     */
    fun isBiometricEnabled(): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
            BiometricManager.BIOMETRIC_SUCCESS

    fun isNotificationsEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** The package of the store that installed the app, "" when it was installed otherwise. */
    @Suppress("DEPRECATION")
    fun storeId(): String = runCatching {
        context.packageManager.getInstallerPackageName(context.packageName)
    }.getOrNull() ?: ""

    /** "tablette" on screens of 600 dp and more (the app's sw600dp layouts), else "smartphone". */
    fun envDevice(): String =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablette" else "smartphone"

    companion object {
        private val SU_PATHS = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk", "/data/local/xbin/su"
        )
    }
}
