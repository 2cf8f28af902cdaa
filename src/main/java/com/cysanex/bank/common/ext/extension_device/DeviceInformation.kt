package com.cysanex.bank.common.ext.extension_device

/**
 * Holds the build model, the manufacturer and the device name shown to the user.
 */
data class DeviceInformation(val model: String, val manufacturer: String, val name: String)
