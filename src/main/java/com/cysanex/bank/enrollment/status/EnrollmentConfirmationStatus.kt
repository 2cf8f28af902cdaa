/*
 * Screen settings for ENROLLMENT_SUCCESSFUL, shown with a check icon.
 */
package com.cysanex.bank.enrollment.status

import com.cysanex.bank.R
import com.cysanex.bank.enrollment.status.EnrollmentStatusConfig.ActionType

/**
 * showsUserId appends the callback's email to the secondary label, and mainButtonLoading turns on
 * the main button's loader on click; that button navigates to NEXT and the close button to FINISH.
 */
class EnrollmentConfirmationStatus : EnrollmentStatusConfig(
    titleRes = R.string.enrollment_confirmation_title,
    iconRes = R.drawable.icn_majeur_check,
    mainLabelRes = R.string.enrollment_confirmation_main_label,
    secondaryLabelRes = R.string.enrollment_confirmation_secondary_label,
    showsUserId = true,
    mainAction = ActionType.CONNECT,
    mainButtonLoading = true,
    mainNavigation = EnrollmentStep.NEXT,
    secondaryAction = ActionType.CLOSE,
    secondaryNavigation = EnrollmentStep.FINISH,
    reportsAnalytics = true
)
