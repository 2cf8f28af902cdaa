/*
 * Steps EnrollmentSmsViewModel emits while an SMS code is entered and checked.
 */
package com.cysanex.cbankmfa.ui.enrollment.sms

internal enum class EnrollmentSmsState {
    NEW,
    VALID,
    PENDING,
    WRONG_CODE,
    BLOCKED,
    ERROR
}
