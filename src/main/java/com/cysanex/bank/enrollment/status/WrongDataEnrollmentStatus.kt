package com.cysanex.bank.enrollment.status

import com.cysanex.bank.R

/**
 * Wrong-data error screen. Its main action restarts enrollment, and closing finishes enrollment.
 */
class WrongDataEnrollmentStatus : EnrollmentStatusConfig(
    titleRes = R.string.enrollment_error_wrong_data_title,
    iconRes = R.drawable.icn_majeur_erreur,
    mainLabelRes = R.string.enrollment_error_wrong_data_main_label,
    secondaryLabelRes = R.string.enrollment_error_wrong_data_secondary_label,
    mainAction = EnrollmentStatusConfig.ActionType.RESTART,
    mainNavigation = EnrollmentStep.RESTART,
    secondaryAction = EnrollmentStatusConfig.ActionType.CLOSE,
    secondaryNavigation = EnrollmentStep.FINISH
)
