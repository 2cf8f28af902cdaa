/*
 * Maps the MFA library's authentication parameters onto the card SDK's types. The method and mode
 * enums are converted constant by constant, and toSdkAuthParameters combines both conversions
 * while passing data and extraOptions through unchanged.
 */
package com.cysanex.bank.common.converter.sca

import com.cysanex.cbank.cloudcardsdk.model.parameters.AuthenticationMode
import com.cysanex.cbank.cloudcardsdk.model.parameters.AuthenticationParameters
import com.cysanex.cbank.cloudcardsdk.model.parameters.FactorType
import com.cysanex.cbankmfa.models.transaction.AuthMethod
import com.cysanex.cbankmfa.models.transaction.MfaAuthenticationParameters
import com.cysanex.cbankmfa.models.transaction.TransactionMode

/**
 * The four known methods map by name, and every other AuthMethod becomes FactorType.UNKNOWN.
 */
fun AuthMethod.toSdkAuthMethod(): FactorType = when (this) {
    AuthMethod.OTP -> FactorType.OTP
    AuthMethod.PIN_SRP -> FactorType.PIN_SRP
    AuthMethod.FACE_DEVICE -> FactorType.FACE_DEVICE
    AuthMethod.FINGER_DEVICE -> FactorType.FINGER_DEVICE
    else -> FactorType.UNKNOWN
}

/**
 * Has no else branch, so any new TransactionMode constant must be mapped here before this
 * compiles.
 */
fun TransactionMode.toSdkTransactionMode(): AuthenticationMode = when (this) {
    TransactionMode.NORMAL -> AuthenticationMode.NORMAL
    TransactionMode.VALIDATE_OTP -> AuthenticationMode.VALIDATE_OTP
    TransactionMode.VALIDATE_ROAMING -> AuthenticationMode.VALIDATE_ROAMING
    TransactionMode.VALIDATE_RESET -> AuthenticationMode.VALIDATE_RESET
}

fun MfaAuthenticationParameters.toSdkAuthParameters(): AuthenticationParameters =
    AuthenticationParameters(data, type.toSdkAuthMethod(), mode.toSdkTransactionMode(), extraOptions)
