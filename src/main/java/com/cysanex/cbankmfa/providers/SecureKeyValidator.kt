package com.cysanex.cbankmfa.providers

class SecureKeyValidator(val enrollmentSecureKeyValidatorProvider: EnrollmentSecureKeyValidatorProvider) {

    /**
     * Check if secure key is correct. if key has incorrect length: return pending
     */
    @Suppress("ReturnCount")
    fun checkSecureKey(oldSecureKey: String, newSecureKey: String): KeyMatchResult {
        // The length check comes first and looks only at the new key, so a partly typed key
        // reports PENDING, never ERROR.
        if (newSecureKey.length != enrollmentSecureKeyValidatorProvider.getKeyLength()) {
            return KeyMatchResult.PENDING
        }

        if (oldSecureKey == newSecureKey) {
            return KeyMatchResult.CORRECT
        }

        return KeyMatchResult.ERROR
    }
}
