package com.cysanex.bank.biometrics.model

import java.util.Date

/**
 * Data Class gathering all data used to store state through Shared Preferences.
 */
data class BiometricState(
    val internetId: String,
    val date: Date,
    val encryptedPassword: ByteArray,
    val initializationVector: ByteArray
)
