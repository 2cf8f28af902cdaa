/*
 * Dialog identifiers usable wherever a TaggedDialog is expected.
 */
package com.cysanex.cbankmfa.taggage

import com.cysanex.bank.powertag.impl.TaggedDialog

enum class LogoutTag : TaggedDialog {
    ENROLLMENT_LOGOUT,
    SECURE_KEY_LOGOUT,
    NEED_HELP_CALL_CENTER,
}
