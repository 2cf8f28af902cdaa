package com.cysanex.cbankmfa.models.transaction

import android.os.Bundle

/**
 * *[data]* The parameter for MFA transaction confirmation. Can be a OTP or BioMetrics data.
 * *[type]*  The authentication method for MFA transaction confirmation
 * *[mode]*  The authentication mode for MFA transaction confirmation
 * *[extraOptions]*  Additional options
 *
 */
data class MfaAuthenticationParameters(
    val data: String,
    val type: AuthMethod = AuthMethod.PIN_SRP,
    val mode: TransactionMode = TransactionMode.NORMAL,
    val extraOptions: Bundle = Bundle(),
)
