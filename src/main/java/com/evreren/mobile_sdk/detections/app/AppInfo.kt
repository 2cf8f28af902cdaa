/*
 * Holds app identity and SDK version data for one detection result.
 */
package com.evreren.mobile_sdk.detections.app

internal class AppInfo(
    val packageName: String,
    val appName: String,
    val appVersion: String,
    val pxSDKVersion: String,
    val isInstantApp: Boolean,
)
