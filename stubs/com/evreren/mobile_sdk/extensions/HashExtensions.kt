// Stand-in for a missing class of the bot-protection SDK (com.evreren.mobile_sdk.extensions):
// HashExtensions.hash(text), the SHA-256 hex digest DeviceFingerprint uses.
package com.evreren.mobile_sdk.extensions

import java.security.MessageDigest

object HashExtensions {
    fun hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
