package com.cysanex.cbank.cloudcardsdk.model.parameters

/**
 * Possible authentication factor types.
 */
enum class FactorType {
    /** When not defined. */
    UNKNOWN,

    /** When the authenticator is an One-Time Password. */
    OTP,

    /** When the authenticator is a PIN code with a Secure Remote Password process. */
    PIN_SRP,

    /** When the authenticator is a Face like identifier and captured by a device camera. */
    FACE_DEVICE,

    /** When the authenticator is a Fingerprint like identifier provided by a device sensor. */
    FINGER_DEVICE
}
