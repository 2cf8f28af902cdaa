/*
 * Screen settings for FORGOTTEN_PASSWORD_RESET_PASSWORD_WRONG_DATA, sharing every resource with
 * ForgottenPasswordWrongDataStatus.
 */
package com.cysanex.bank.enrollment.status

import com.cysanex.bank.R
import com.cysanex.bank.enrollment.status.EnrollmentStatusConfig.ActionType

/**
 * Its restart button goes to PASSWORD rather than RESTART, and the close button uses the default
 * FINISH.
 */
class ForgottenPasswordWrongPasswordStatus : EnrollmentStatusConfig(
    titleRes = R.string.forgotten_password_error_wrong_data_title,
    iconRes = R.drawable.icn_majeur_erreur,
    mainLabelRes = R.string.forgotten_password_error_wrong_data_main_label,
    secondaryLabelRes = R.string.forgotten_password_error_wrong_data_secondary_label,
    mainAction = ActionType.RESTART,
    mainNavigation = EnrollmentStep.PASSWORD,
    secondaryAction = ActionType.CLOSE,
    reportsAnalytics = true
)
