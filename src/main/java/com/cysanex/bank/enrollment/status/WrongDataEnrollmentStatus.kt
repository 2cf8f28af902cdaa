package com.cysanex.bank.enrollment.status

import com.cysanex.bank.R

/**
 * Wrong-data error screen. Its main action restarts enrollment, and closing finishes enrollment
 * with navigateToAllTransactionsOnSecondary set.
 */
class WrongDataEnrollmentStatus : EnrollmentStatusConfig(
    titleRes = R.string.enrollment_error_wrong_data_title,
    vectorId = R.drawable.icn_majeur_erreur,
    mainLabelRes = R.string.enrollment_error_wrong_data_main_label,
    secondaryLabelRes = R.string.enrollment_error_wrong_data_secondary_label,
    primaryActionType = EnrollmentStatusConfig.ActionType.RESTART,
    primaryFinishEnrollmentStep = EnrollmentStep.RESTART,
    secondaryActionType = EnrollmentStatusConfig.ActionType.CLOSE,
    secondaryFinishEnrollmentStep = EnrollmentStep.FINISH,
    navigateToAllTransactionsOnSecondary = true
)
