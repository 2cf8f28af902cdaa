/*
 * Screen settings shown when the enrollment status is EXISTING_ACCOUNT: an information icon with a
 * connect button and a close button.
 */
package com.cysanex.bank.enrollment.status

import com.cysanex.bank.R
import com.cysanex.bank.enrollment.status.EnrollmentStatusConfig.ActionType

/**
 * The main button goes to NEXT and the secondary to FINISH; reportsAnalytics false is passed to
 * the host through onFocusToggled.
 */
class AccountAlreadyExistsStatus : EnrollmentStatusConfig(
    titleRes = R.string.enrollment_error_account_already_exists_title,
    iconRes = R.drawable.icn_majeur_information,
    mainLabelRes = R.string.enrollment_error_account_already_exists_main_label,
    secondaryLabelRes = R.string.enrollment_error_account_already_exists_secondary_label,
    mainAction = ActionType.CONNECT,
    mainNavigation = EnrollmentStep.NEXT,
    secondaryAction = ActionType.CLOSE,
    secondaryNavigation = EnrollmentStep.FINISH,
    reportsAnalytics = false
)
