/*
 * Screen settings for FORGOTTEN_ID_SUCCESSFUL, shown with a check icon.
 */
package com.cysanex.bank.enrollment.status

import com.cysanex.bank.R
import com.cysanex.bank.enrollment.status.EnrollmentStatusConfig.ActionType

/**
 * Both showsUserId and showsInternetUserId are set, so the email is appended to the secondary
 * label and the formatted username is shown; the buttons go to DASHBOARD and PREHOME.
 */
class ForgottenIdConfirmationStatus : EnrollmentStatusConfig(
    titleRes = R.string.forgotten_id_title,
    iconRes = R.drawable.icn_majeur_check,
    mainLabelRes = R.string.forgotten_id_confirmation_main_label,
    secondaryLabelRes = R.string.enrollment_confirmation_secondary_label,
    showsUserId = true,
    mainAction = ActionType.CONNECT,
    mainNavigation = EnrollmentStep.DASHBOARD,
    secondaryAction = ActionType.CLOSE,
    secondaryNavigation = EnrollmentStep.PREHOME,
    reportsAnalytics = true,
    showsInternetUserId = true
)
