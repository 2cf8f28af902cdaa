package com.cysanex.bank.powertag.impl

import com.cysanex.bank.powertag.hit.HitAction

/**
 * Action types sent by HitTagger; DIALOG_* values pair with a TaggedDialog.
 */
enum class PowerTagActionType : HitAction {
    CLOSE,
    ERROR_INPUT,
    CTA_CLICK,
    DIALOG_DISPLAY,
    DIALOG_CLOSE,
    DIALOG_CLICK;
}
