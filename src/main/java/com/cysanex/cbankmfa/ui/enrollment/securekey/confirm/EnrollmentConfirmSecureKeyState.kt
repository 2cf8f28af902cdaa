/*
 * Snapshot of the confirmation screen, holding submit progress and key match result; it starts at
 * NONE and PENDING.
 */
package com.cysanex.cbankmfa.ui.enrollment.securekey.confirm

import com.cysanex.cbankmfa.providers.KeyMatchResult

data class EnrollmentConfirmSecureKeyState(
    val submit: EnrollmentConfirmSubmitStatus = EnrollmentConfirmSubmitStatus.NONE,
    val validation: KeyMatchResult = KeyMatchResult.PENDING,
)
