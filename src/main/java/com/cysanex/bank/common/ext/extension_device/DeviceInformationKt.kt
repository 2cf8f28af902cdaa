/*
 * Builds a DeviceInformation from Build constants and the device name kept in global settings.
 */
package com.cysanex.bank.common.ext.extension_device

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.provider.Settings

fun Context.getDeviceInformation(): DeviceInformation {
    val model = Build.MODEL
    val manufacturer = Build.MANUFACTURER
    val name = getDeviceName(contentResolver)
    return DeviceInformation(model, manufacturer, name)
}

fun getDeviceName(contentResolver: ContentResolver): String {
    // The DEVICE_NAME global setting exists only from API 25 (N_MR1). On older devices, or when
    // the setting is unset, Build.MODEL is used, so the result is never null.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) Settings.Global.getString(contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL else Build.MODEL
}
