package com.cysanex.bank.common.ext

import android.net.Uri

/**
 * Extension function to build a [Uri] starting from this [String] considered
 * as a phone number.
 */
fun String.buildTelUri(): Uri = Uri.parse("tel:$this")

/**
 * Extension function to build a [Uri] starting from this [String] considered
 * as the app package name used to link to Application Settings.
 */
fun String.buildPackageUri(): Uri = Uri.fromParts("package", this, null)
