/*
 * Screen settings for FORGOTTEN_BLOCKED_ACCOUNT_TOO_MANY_ERRORS.
 */
package com.cysanex.bank.enrollment.status

import com.cysanex.bank.R
import com.cysanex.bank.enrollment.status.EnrollmentStatusConfig.ActionType

/**
 * It reuses the service unavailable main label and, like that screen, shows only a close button
 * going to FINISH, with reportsAnalytics false.
 */
class TooManyErrorsStatus : EnrollmentStatusConfig(
    titleRes = R.string.status_error_too_many_errors_title,
    iconRes = R.drawable.icn_majeur_erreur,
    mainLabelRes = R.string.enrollment_error_service_unavailable_main_label,
    secondaryLabelRes = R.string.status_error_too_many_errors_secondary_label,
    mainAction = ActionType.CLOSE,
    mainNavigation = EnrollmentStep.FINISH,
    secondaryAction = ActionType.NONE,
    reportsAnalytics = false
)
