/*
 * Lists the authentication modes; MfaAuthenticationParameters defaults to NORMAL.
 */
package com.cysanex.cbankmfa.models.transaction

/**
 * Transaction authentication mode
 */
enum class TransactionMode {
    NORMAL,
    VALIDATE_OTP,
    VALIDATE_ROAMING,
    VALIDATE_RESET;
}
