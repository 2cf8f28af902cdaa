package com.cysanex.cbankmfa.models

/**
 * A safe version of a phone number.
 *
 * @param phoneString The conventional version of the phone number.
 * @param isSecure The check indicating whether the string is secure.
 */
data class SecurePhone(
    val phoneString: String,
    val isSecure: Boolean = false
)
