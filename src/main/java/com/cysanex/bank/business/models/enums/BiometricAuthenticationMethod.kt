/*
 * Names the two biometric operations, ENCRYPT and DECRYPT, as plain enum constants.
 */
package com.cysanex.bank.business.models.enums

enum class BiometricAuthenticationMethod {
    ENCRYPT,
    DECRYPT
}
