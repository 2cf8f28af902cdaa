/*
 * Converts this package's factor type and authentication mode enums to the matching morpho ccmid
 * SDK types, constant by constant.
 */
package com.cysanex.cbank.cloudcardsdk.model.parameters

import morpho.ccmid.android.sdk.service.ICcmidBasicTerminalService
import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor

/**
 * UNKNOWN reaches the else arm, which also absorbs any FactorType constant added later.
 */
fun FactorType.toFactorType(): IAuthenticatorFactor.TYPE {
    return when(this) {
        FactorType.OTP -> IAuthenticatorFactor.TYPE.OTP
        FactorType.PIN_SRP -> IAuthenticatorFactor.TYPE.PIN_SRP
        FactorType.FACE_DEVICE -> IAuthenticatorFactor.TYPE.FACE_DEVICE
        FactorType.FINGER_DEVICE -> IAuthenticatorFactor.TYPE.FINGER_DEVICE
        else -> IAuthenticatorFactor.TYPE.UNKNOWN
    }
}

/**
 * The when has no else arm and is exhaustive, so a new AuthenticationMode constant stops
 * compilation until it is mapped here.
 */
fun AuthenticationMode.toAuthenticationMode(): ICcmidBasicTerminalService.AuthenticationMode {
    return when(this) {
        AuthenticationMode.NORMAL -> ICcmidBasicTerminalService.AuthenticationMode.NORMAL
        AuthenticationMode.VALIDATE_OTP -> ICcmidBasicTerminalService.AuthenticationMode.VALIDATE_OTP
        AuthenticationMode.VALIDATE_ROAMING -> ICcmidBasicTerminalService.AuthenticationMode.VALIDATE_ROAMING
        AuthenticationMode.VALIDATE_RESET -> ICcmidBasicTerminalService.AuthenticationMode.VALIDATE_RESET
    }
}
