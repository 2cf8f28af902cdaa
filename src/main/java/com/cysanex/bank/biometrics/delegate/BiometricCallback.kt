package com.cysanex.bank.biometrics.delegate

import androidx.biometric.BiometricPrompt

/**
 * Biometric interface which expose some callback methods that can be used after or during
 * an authentication session.
 *
 * The very idea is to collect information about the authentication state and/or result in order to
 * apply relevant events and actions.
 */
interface BiometricCallback {

    /*
        ----------------------------------------------------------------------------------------
        Methods
        ----------------------------------------------------------------------------------------
     */

    /**
     * Utility method to notify the usage of the biometric resource.
     */
    fun onAuthenticationStart() {}

    /**
     * Utility method used to notify that no biometric is enrolled on the device.
     */
    fun onNotEnrolled()

    /**
     * Executed when a critical error occurred during the use of the biometric feature.
     *
     * @param errorCode is an Integer which corresponds to an Android error code:
     *  * [BiometricPrompt.ERROR_HW_UNAVAILABLE] is for an unavailable status of the biometric sensor.
     *  * [BiometricPrompt.ERROR_HW_NOT_PRESENT] is for a non mounted biometric sensor.
     *  * [BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL] is for a non activated device credential.
     *  * [BiometricPrompt.ERROR_NO_BIOMETRICS] is for a no attested biometrics recorded on
     *    the terminal.
     *  * [BiometricPrompt.ERROR_UNSUPPORTED] is for a not implemented feature on the biometric.
     *  * [BiometricPrompt.ERROR_USER_CANCELED] is for a cancel coming from the user.
     *  * [BiometricPrompt.ERROR_CANCELED] is for a cancel by the system.
     *  * [BiometricPrompt.ERROR_VENDOR] is for a vendor specific error.
     *  * [BiometricPrompt.ERROR_UNABLE_TO_PROCESS] is for a fingerprint sensor temporarily
     *    unavailable error.
     *  * [BiometricPrompt.ERROR_NEGATIVE_BUTTON] is for a pressed negative command.
     *  * [BiometricPrompt.ERROR_TIMEOUT] is for a reached timeout.
     *  * [BiometricPrompt.ERROR_NO_SPACE] is for having too many fingerprints enrolled.
     *  * [BiometricPrompt.ERROR_LOCKOUT] is for a temporary lockout due to too many wrong attempts.
     *  * [BiometricPrompt.ERROR_LOCKOUT_PERMANENT] is for a permanent lockout due to too many
     *    wrong attempts.
     *  * [BiometricPrompt.ERROR_CANCELED] is for a cancellation caused by another client.
     *  * [BiometricPrompt.ERROR_NO_BIOMETRICS] is for a device without authentication methods
     *    or that doesn't have fingerprints enrolled.
     *  * [BiometricPrompt.ERROR_HW_NOT_PRESENT] is for a unsupported or missing fingerprint sensor.
     *  * [BiometricPrompt.ERROR_HW_UNAVAILABLE] is for a fingerprint sensor temporarily unavailable
     *    error.
     *  * [BiometricPrompt.ERROR_USER_CANCELED] is for a cancellation of the authentication process.
     *  * [BiometricPrompt.ERROR_UNABLE_TO_PROCESS] is for a poor captured fingerprint error.
     *  * [BiometricPrompt.ERROR_TIMEOUT] is for a cancellation due to the fingerprint too long to
     *    read.
     *  * [BiometricPrompt.ERROR_VENDOR] is for a vendor specific error.
     *  * [BiometricPrompt.ERROR_LOCKOUT] if for a fingerprint sensor temporarily locked.
     *  * [BiometricPrompt.ERROR_NEGATIVE_BUTTON] if for a cancel via the negative button.
     *  * [BiometricPrompt.ERROR_CANCELED] if for a cancellation not initiated by the user.
     *  * 16 is for a permanently invalidated biometric key.
     *  * 17 is for a prompt that could not be started.
     */
    fun onError(errorCode: Int) {}

    /**
     * Executed when the biometric sensor authenticates the user.
     * Note: this also means the [onError] method is not called.
     *
     * @param cryptoObject is a [BiometricPrompt.CryptoObject].
     */
    fun onAuthenticationSucceeded(cryptoObject: BiometricPrompt.CryptoObject?)

    /**
     * Executed when the biometric sensor doesn't recognize the user's attestation.
     * Note: the [onError] method is not called.
     */
    fun onAuthenticationFailed() {}
}
