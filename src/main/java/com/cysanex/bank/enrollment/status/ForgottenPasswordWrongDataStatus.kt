/*
 * Screen settings for FORGOTTEN_PASSWORD_CHECK_SECRET_ANSWER_WRONG_DATA.
 */
package com.cysanex.bank.enrollment.status

import com.cysanex.bank.R
import com.cysanex.bank.enrollment.status.EnrollmentStatusConfig.ActionType

/**
 * The restart button navigates to RESTART; secondaryNavigation is omitted, so the close button
 * takes the default FINISH. Only mainNavigation differs from ForgottenPasswordWrongPasswordStatus.
 */
class ForgottenPasswordWrongDataStatus : EnrollmentStatusConfig(
    titleRes = R.string.forgotten_password_error_wrong_data_title,
    iconRes = R.drawable.icn_majeur_erreur,
    mainLabelRes = R.string.forgotten_password_error_wrong_data_main_label,
    secondaryLabelRes = R.string.forgotten_password_error_wrong_data_secondary_label,
    mainAction = ActionType.RESTART,
    mainNavigation = EnrollmentStep.RESTART,
    secondaryAction = ActionType.CLOSE,
    reportsAnalytics = true
)
