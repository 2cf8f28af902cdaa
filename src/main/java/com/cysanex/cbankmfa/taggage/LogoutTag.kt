package com.cysanex.cbankmfa.taggage

import com.cysanex.bank.powertag.impl.Dialog2

/**
 * Tags logout dialogs in enrollment and secure-key flows, plus the help call.
 */
enum class LogoutTag : Dialog2 {
    ENROLLMENT_LOGOUT,
    SECURE_KEY_LOGOUT,
    NEED_HELP_CALL_CENTER,
}
