/*
 * Screen settings for FORGOTTEN_ID_NOT_ENROLLED, reusing the forgotten id error main label.
 */
package com.cysanex.bank.enrollment.status

import com.cysanex.bank.R
import com.cysanex.bank.enrollment.status.EnrollmentStatusConfig.ActionType

/**
 * The main button offers enrollment and navigates to ENROLLMENT, and the close button goes to
 * PREHOME; reportsAnalytics is false.
 */
class ForgottenIdNotEnrolledStatus : EnrollmentStatusConfig(
        titleRes = R.string.forgotten_id_title,
        iconRes = R.drawable.icn_majeur_erreur,
        mainLabelRes = R.string.forgotten_id_error_main_label,
        secondaryLabelRes = R.string.forgotten_id_error_not_enrolled_secondary_label,
        mainAction = ActionType.GOTO_ENROLLMENT,
        mainNavigation = EnrollmentStep.ENROLLMENT,
        secondaryAction = ActionType.CLOSE,
        secondaryNavigation = EnrollmentStep.PREHOME,
        reportsAnalytics = false
)
