/*
 * Verdicts that EnrollmentSecureKeyValidatorProvider.validate returns for a proposed secure key.
 */
package com.cysanex.cbankmfa.providers

enum class SecureKeyViolation {
    CORRECT,
    PENDING,
    BASED_ON_BIRTH_DATE,
    SAME_PASSWORD,
    NUMBERS_SERIES_FORMAT
}
