/*
 * Result of checkSecureKey: PENDING on wrong length, CORRECT on a match, otherwise ERROR.
 */
package com.cysanex.cbankmfa.providers

enum class KeyMatchResult {
    CORRECT, PENDING, ERROR
}
