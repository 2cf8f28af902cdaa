package com.cysanex.cbankmfa.providers

/**
 * Validator for complex secure key format.
 * [validate] returns the [SecureKeyViolation] found for the secure key.
 */
interface EnrollmentSecureKeyValidatorProvider {

    fun validate(secureKey: String): SecureKeyViolation

    /**
     * Required key length; SecureKeyValidator answers PENDING for any other length.
     */
    fun getKeyLength(): Int
}
