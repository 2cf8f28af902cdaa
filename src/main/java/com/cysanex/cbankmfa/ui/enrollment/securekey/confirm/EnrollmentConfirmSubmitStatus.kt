/*
 * Submit progress states of the secure-key confirmation screen; the state starts at NONE.
 */
package com.cysanex.cbankmfa.ui.enrollment.securekey.confirm

enum class EnrollmentConfirmSubmitStatus {
    NONE,
    PENDING,
    SUCCESS,
    ERROR,
    BLOCKED,
    TIMEOUT,
}
