package com.cysanex.cbank.cloudcardsdk.model.parameters

/**
 * All possible authentication modes values
 */
enum class AuthenticationMode {
    /**
     * Use this value to perform a standard authentication.
     */
    NORMAL,

    /**
     * Use this value to perform an authentication which validates the OTP returned by a previous operation, you have to enter your OTP.
     */
    VALIDATE_OTP,

    /**
     * Use this value to get an OTP to enroll a new device (Roaming mode).
     */
    VALIDATE_ROAMING,

    /**
     * Use this value to get an OTP to reset a device
     */
    VALIDATE_RESET
}
