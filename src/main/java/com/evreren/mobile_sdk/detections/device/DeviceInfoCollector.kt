/*
 * Builds a fresh DeviceInfo snapshot on each collectDeviceInfo call. It reads Android settings,
 * telephony state, build constants, package features, the sticky battery broadcast, locale, the
 * clock and a root check in one synchronous pass. Touch and motion samples are added only when the
 * DetectionPolicy enables them and a session is set. Both are pulled by blocking the calling
 * thread. session and policy are mutable and are read at call time, so changing them affects the
 * next collection.
 */
package com.evreren.mobile_sdk.detections.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.evreren.mobile_sdk.configurations.Constants
import com.evreren.mobile_sdk.reachability.NetworkTypeHelper
import com.evreren.mobile_sdk.session.PXSession
import kotlinx.coroutines.runBlocking
import touch.interception.TouchData
import touch.interception.TouchManager
import java.io.File
import java.util.Locale

internal class DeviceInfoCollector(
    var session: PXSession?,
    var policy: DetectionPolicy) {

    /**
     * One receiver per collector, used only for the register and unregister pair around the
     * battery read.
     */
    private val batteryReceiver = BatteryReceiver()

    @SuppressLint("HardwareIds")
    fun collectDeviceInfo(context: Context): DeviceInfo {
        // Display size comes from system resources, not from the caller's context.
        val resources = Resources.getSystem()

        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        val displayMetrics = resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        // Without a default value, this getInt throws SettingNotFoundException when the setting is
        // absent, and the exception leaves collectDeviceInfo.
        val screenBrightness = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)

        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val operatorName = telephony.networkOperatorName
        // An empty operator name, such as with no network registration, is reported as null.
        val networkOperatorName = if (operatorName.isNotEmpty()) operatorName else null

        // Any SIM state other than absent counts as having a SIM, including unknown or locked
        // states.
        val hasSim = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState != TelephonyManager.SIM_STATE_ABSENT

        var readPhoneStatePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);

        val connectionType= NetworkTypeHelper.getNetworkType(context)

        // The radio network type is read only when READ_PHONE_STATE is granted; otherwise it is
        // null.
        val radioConnectionType= if (readPhoneStatePermission != PackageManager.PERMISSION_GRANTED) null else (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkType

        val systemVersion = Build.VERSION.RELEASE

        val systemApiVersion = Build.VERSION.SDK_INT

        val kernalVersion = System.getProperty("os.version") ?: ""

        val model = Build.MODEL
        val device = Build.DEVICE
        val manufacturer = Build.MANUFACTURER

        val fingerPrint = Build.FINGERPRINT
        val board = Build.BOARD
        val bootLoader = Build.BOOTLOADER
        val brand = Build.BRAND

        val display = Build.DISPLAY
        val hardware = Build.HARDWARE
        val time = Build.TIME
        val user = Build.USER

        val hasGps = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)
        val hasGyroscope = context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)
        val hasAccelerometer = context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)
        // FEATURE_ETHERNET is available from API 24, so older devices report false.
        val hasEthernet = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_ETHERNET) else false
        val hasTouchscreen = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
        val hasNfc = context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
        val hasWifi = context.packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)

        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Registering for ACTION_BATTERY_CHANGED returns the current sticky intent at once.
        // Unregistering right after means no later broadcasts are received. A null result leaves
        // batteryObj null.
        val batteryStatus = context.registerReceiver(batteryReceiver, filter)
        context.unregisterReceiver(batteryReceiver)



        var batteryObj: BatteryInfo? = null
        if (batteryStatus != null) {
            // Absent extras default to 0, and technology is null when missing.
            val health = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
            val status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
            val technology = batteryStatus.extras?.getString(BatteryManager.EXTRA_TECHNOLOGY)
            val temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
            val voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
            batteryObj = BatteryInfo(
                health,
                level,
                plugged,
                status,
                technology,
                temperature,
                voltage
            )
        }

        val locale = Locale.getDefault().toString()
        val datetime = System.currentTimeMillis()
        val isRooted = isRooted()
        // Reports a build signed with test keys.
        val isDebugEnabled = Build.TAGS.contains("test-keys")

        // Stays empty unless touch collection is enabled and a session exists.
        var touchDatas= ArrayList<TouchData>()

        if (policy.touchEnabled && session != null) {
                // runBlocking makes the caller wait until the suspending pull completes.
                runBlocking {
                    touchDatas = TouchManager.pullTouches(session!!.appId)
                }
        }

        var motionData = ArrayList<MotionSample>()

        if (policy.motionEnabled && session != null) {
            runBlocking {
                val appId = session!!.appId
                val data = ArrayList<MotionSample>()
                // Motion samples are filled into data on DeviceMotionManager's dispatcher, and the
                // caller blocks until that finishes. Only then is the list published to
                // motionData.
                runBlocking(DeviceMotionManager.dispatcher) {
                    pullMotionData(appId, data)
                }
                motionData = data
            }
        }

        // Arguments are positional, so their order must match DeviceInfo's constructor parameters.
        return DeviceInfo(
            androidId,
            width,
            height,
            screenBrightness,
            networkOperatorName,
            hasSim,
            connectionType,
            radioConnectionType,
            kernalVersion,
            board,
            user,
            hasGps,
            hasGyroscope,
            hasAccelerometer,
            hasEthernet,
            hasTouchscreen,
            hasNfc,
            hasWifi,
            batteryObj,
            locale,
            datetime,
            isRooted,
            isDebugEnabled,
            touchDatas,
            motionData)
    }

    /**
     * Stops at the first path in Constants.rootPaths that exists. A path whose check throws
     * NullPointerException is skipped. The process-based check runs every time, even after a file
     * hit, and either result makes the device count as rooted.
     */
    fun isRooted(): Boolean {
        var isRootedByFile = false
        for (path in Constants.rootPaths) {
            isRootedByFile = try {
                File(path).exists()
            } catch (e: NullPointerException) {
                continue
            }

            if (isRootedByFile)
                break
        }
        val isRootedByRoot = ProcessRootChecker().checkExecutable()

        return isRootedByFile || isRootedByRoot
    }
}
