package com.cysanex.bank.analytics.powertaginterpreter.converter

import com.cysanex.bank.analytics.powertaginterpreter.model.ScaLogoutLabel
import com.cysanex.bank.powertag.impl.TaggedDialog
import com.cysanex.cbankmfa.taggage.LogoutTag

// TaggedDialog extension to convert only session action
fun TaggedDialog.convertSessionAction(): ScaLogoutLabel? =
    if (this is LogoutTag) convertTaggageAction(this) else null

/**
 * Only these three logout tags have labels. Any other LogoutTag gives null, the same result
 * convertSessionAction returns for a TaggedDialog that is not a LogoutTag.
 */
fun convertTaggageAction(logoutTag: LogoutTag): ScaLogoutLabel? {
    val result = when (logoutTag) {
        LogoutTag.ENROLLMENT_LOGOUT -> ScaLogoutLabel.SCA_ENROLLMENT_LOGOUT
        LogoutTag.SECURE_KEY_LOGOUT -> ScaLogoutLabel.SCA_SECURE_KEY_LOGOUT
        LogoutTag.NEED_HELP_CALL_CENTER -> ScaLogoutLabel.SCA_NEED_HELP_CALL_CENTER
        else -> null
    }

    return result
}
