/*
 * Fallback screen settings for every status that configureStatus does not map, null included.
 */
package com.cysanex.bank.enrollment.status

import com.cysanex.bank.R
import com.cysanex.bank.enrollment.status.EnrollmentStatusConfig.ActionType

/**
 * Only the close button is shown, going to FINISH; secondaryAction NONE hides the secondary
 * button, and reportsAnalytics is false.
 */
class ServiceUnavailableStatus : EnrollmentStatusConfig(
    titleRes = R.string.enrollment_error_service_unavailable_title,
    iconRes = R.drawable.icn_majeur_erreur,
    mainLabelRes = R.string.enrollment_error_service_unavailable_main_label,
    secondaryLabelRes = R.string.enrollment_error_service_unavailable_secondary_label,
    mainAction = ActionType.CLOSE,
    mainNavigation = EnrollmentStep.FINISH,
    secondaryAction = ActionType.NONE,
    reportsAnalytics = false
)
