/*
 * Seven statuses, from NONE to ERROR, for an SMS code exchange.
 */
package com.cysanex.cbankmfa.ui.enrollment.sms

internal enum class EnrollmentSmsStatus {
    NONE,
    FAILED,
    PROCESSING,
    VALID,
    SENT,
    BLOCKED,
    ERROR
}
