/*
 * Lists the four outcomes a verification attempt can report.
 */
package com.cysanex.cbankmfa.models

enum class VerificationResult {
    SUCCESS,

    WRONG,

    BLOCKED,

    TIMEOUT;
}
