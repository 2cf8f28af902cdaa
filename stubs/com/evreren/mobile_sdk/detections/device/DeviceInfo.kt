// Stand-in for missing classes of the bot-protection SDK (com.evreren.mobile_sdk.detections.device):
// DeviceInfo (what DeviceInfoCollector gathers, in its argument order, plus the fingerprint, OS
// version and session id the collector request reads), BatteryInfo, MotionSample,
// DetectionPolicy and ProcessRootChecker.
package com.evreren.mobile_sdk.detections.device

import android.os.Build
import org.json.JSONArray
import org.json.JSONObject
import touch.interception.TouchData
import java.io.BufferedReader
import java.io.InputStreamReader

internal class DeviceInfo(
    val androidId: String?,
    val width: Int,
    val height: Int,
    val screenBrightness: Int,
    val networkOperatorName: String?,
    val hasSim: Boolean,
    val connectionType: Int,
    val radioConnectionType: Int?,
    val kernelVersion: String,
    val board: String,
    val user: String,
    val hasGps: Boolean,
    val hasGyroscope: Boolean,
    val hasAccelerometer: Boolean,
    val hasEthernet: Boolean,
    val hasTouchscreen: Boolean,
    val hasNfc: Boolean,
    val hasWifi: Boolean,
    val battery: BatteryInfo?,
    val locale: String,
    val datetime: Long,
    val isRooted: Boolean,
    val isDebugEnabled: Boolean,
    val touches: ArrayList<TouchData>,
    val motions: ArrayList<MotionSample>,
) {
    /** The session the data was collected for, set by the collector request. */
    var sid: String? = null
    val osVersion: String = Build.VERSION.RELEASE ?: ""
    val fingerprint: String = DeviceFingerprint(androidId ?: "", Build.MODEL ?: "").hash

    fun toJson(): JSONObject = JSONObject().apply {
        putOpt("android_id", androidId)
        put("width", width)
        put("height", height)
        put("screen_brightness", screenBrightness)
        putOpt("network_operator", networkOperatorName)
        put("has_sim", hasSim)
        putOpt("connection_type", connectionType)
        putOpt("radio_connection_type", radioConnectionType)
        put("kernel_version", kernelVersion)
        put("board", board)
        put("user", user)
        put("has_gps", hasGps)
        put("has_gyroscope", hasGyroscope)
        put("has_accelerometer", hasAccelerometer)
        put("has_ethernet", hasEthernet)
        put("has_touchscreen", hasTouchscreen)
        put("has_nfc", hasNfc)
        put("has_wifi", hasWifi)
        putOpt("battery", battery?.toJson())
        put("locale", locale)
        put("datetime", datetime)
        put("rooted", isRooted)
        put("debug", isDebugEnabled)
        put("os_version", osVersion)
        put("fingerprint", fingerprint)
        put("touches", JSONArray().apply { touches.forEach { put(it.toJson()) } })
        put("motions", JSONArray().apply { motions.forEach { put(it.toJson()) } })
    }
}

internal class BatteryInfo(
    val health: Int,
    val level: Int,
    val plugged: Int,
    val status: Int,
    val technology: String?,
    val temperature: Int,
    val voltage: Int,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("health", health).put("level", level).put("plugged", plugged).put("status", status)
        .putOpt("technology", technology).put("temperature", temperature).put("voltage", voltage)
}

/** One orientation reading, in degrees; timestamp is milliseconds since session start. */
internal data class MotionSample(val pitch: Int, val roll: Int, val azimuth: Int, val timestamp: Int) {
    fun toJson(): JSONObject = JSONObject()
        .put("pitch", pitch).put("roll", roll).put("azimuth", azimuth).put("timestamp", timestamp)
}

data class DetectionPolicy(val touchEnabled: Boolean = true, val motionEnabled: Boolean = true)

/** Asks the shell whether an su binary is on the path. */
internal class ProcessRootChecker {
    fun checkExecutable(): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            BufferedReader(InputStreamReader(process.inputStream)).use { it.readLine() != null }
        } catch (t: Throwable) {
            false
        } finally {
            process?.destroy()
        }
    }
}
