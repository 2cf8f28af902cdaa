/*
 * Screen settings for FORGOTTEN_ID_ERROR, shown with an error icon.
 */
package com.cysanex.bank.enrollment.status

import com.cysanex.bank.R
import com.cysanex.bank.enrollment.status.EnrollmentStatusConfig.ActionType

/**
 * The MODIFY button navigates to RESTART and the close button to PREHOME; the title resource is
 * shared with the other forgotten id screens.
 */
class ForgottenIdErrorStatus : EnrollmentStatusConfig(
    titleRes = R.string.forgotten_id_title,
    iconRes = R.drawable.icn_majeur_erreur,
    mainLabelRes = R.string.forgotten_id_error_main_label,
    secondaryLabelRes = R.string.forgotten_id_error_wrong_data_secondary_label_SubTitle,
    mainAction = ActionType.MODIFY,
    mainNavigation = EnrollmentStep.RESTART,
    secondaryAction = ActionType.CLOSE,
    secondaryNavigation = EnrollmentStep.PREHOME,
    reportsAnalytics = true
)
