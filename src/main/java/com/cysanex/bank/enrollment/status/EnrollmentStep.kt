/*
 * Lists the steps that enrollment status screens use as navigation targets.
 */
package com.cysanex.bank.enrollment.status

enum class EnrollmentStep {
    DASHBOARD,
    ENROLLMENT,
    RESTART,
    FINISH,
    PASSWORD,
    PREHOME,
    NEXT;
}
