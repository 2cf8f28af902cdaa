/*
 * Holds the resources, button actions and navigation targets that EnrollmentStatusFragment binds
 * onto its status screen; each subclass fixes one set through the constructor, and any omitted
 * argument falls back to an error screen with only a close button going to FINISH.
 */
package com.cysanex.bank.enrollment.status

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cysanex.bank.R

abstract class EnrollmentStatusConfig(

    @StringRes
    val titleRes: Int = R.string.enrollment_default_error_title,

    @DrawableRes
    val iconRes: Int = R.drawable.icn_majeur_erreur,

    @StringRes
    val mainLabelRes: Int = R.string.enrollment_default_error_main_label,

    @StringRes
    val secondaryLabelRes: Int = R.string.enrollment_default_error_main_label,

    val showsUserId: Boolean = false,

    val mainAction: ActionType = ActionType.CLOSE,

    val mainButtonLoading: Boolean = false,

    val mainNavigation: EnrollmentStep = EnrollmentStep.FINISH,

    val secondaryAction: ActionType = ActionType.NONE,

    val secondaryNavigation: EnrollmentStep = EnrollmentStep.FINISH,

    val reportsAnalytics: Boolean = true,

    val showsInternetUserId: Boolean = false) {

    /**
     * getActionLabelRes maps each value to a button label and NONE to null, which leaves that
     * button invisible.
     */
    enum class ActionType {
        CONNECT,
        RESTART,
        CLOSE,
        MODIFY,
        GOTO_ENROLLMENT,
        NONE
    }
}
