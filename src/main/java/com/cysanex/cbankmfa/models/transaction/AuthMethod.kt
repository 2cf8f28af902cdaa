package com.cysanex.cbankmfa.models.transaction

/**
 * Authentication method to use for MFA transaction confirmation.
 */
enum class AuthMethod {
    /**
     * MfaAuthenticationParameters defaults to PIN_SRP, not UNKNOWN, when no method is given.
     */
    UNKNOWN,
    OTP,
    PIN_SRP,
    FACE_DEVICE,
    FINGER_DEVICE;
}
