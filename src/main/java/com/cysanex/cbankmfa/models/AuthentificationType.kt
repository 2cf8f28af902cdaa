/*
 * Enumerates authentication types, each with a fixed integer value.
 */
package com.cysanex.cbankmfa.models

import androidx.annotation.Keep

@Keep
enum class AuthentificationType(val value: Int) {
    ENROLLMENT(10),
    ONLINE_PAYMENT(21)
}
