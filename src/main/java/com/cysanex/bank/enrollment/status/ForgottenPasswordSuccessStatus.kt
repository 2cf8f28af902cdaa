/*
 * Screen settings for FORGOTTEN_PASSWORD_SUCCESSFUL, shown with a check icon.
 */
package com.cysanex.bank.enrollment.status

import com.cysanex.bank.R
import com.cysanex.bank.enrollment.status.EnrollmentStatusConfig.ActionType

/**
 * Like the enrollment confirmation, its connect button shows a loader on click and goes to NEXT,
 * but no email is appended to the secondary label.
 */
class ForgottenPasswordSuccessStatus : EnrollmentStatusConfig(
    titleRes = R.string.forgotten_password_title,
    iconRes = R.drawable.icn_majeur_check,
    mainLabelRes = R.string.forgotten_password_successful_title,
    secondaryLabelRes = R.string.forgotten_password_successful_subtitle,
    mainAction = ActionType.CONNECT,
    mainButtonLoading = true,
    mainNavigation = EnrollmentStep.NEXT,
    secondaryAction = ActionType.CLOSE,
    secondaryNavigation = EnrollmentStep.FINISH,
    reportsAnalytics = true
)
