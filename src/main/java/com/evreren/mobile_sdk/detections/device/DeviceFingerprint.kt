/*
 * Holds the unique string, its uppercased text before the first hyphen, and an uppercased hash of
 * model, string and prefix.
 */
package com.evreren.mobile_sdk.detections.device

import com.evreren.mobile_sdk.extensions.HashExtensions

internal class DeviceFingerprint(uniqueString: String, deviceModel: String) {
    val uniqueString: String = uniqueString
    val prefix: String = uniqueString.split("-")[0].uppercase()
    val hash: String = HashExtensions.hash("$deviceModel$uniqueString$prefix").uppercase()

}
