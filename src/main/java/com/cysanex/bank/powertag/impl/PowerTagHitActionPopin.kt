/*
 * Action hit that ties a TaggedDialog to the screen it appears over. HitTagger uses it for
 * DIALOG_DISPLAY and DIALOG_CLOSE, which differ only in action type.
 */
package com.cysanex.bank.powertag.impl

import com.cysanex.bank.powertag.hit.ActionData
import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.HitAction
import com.cysanex.bank.powertag.hit.Screen

data class PowerTagHitActionPopin(
    override val action: HitAction,
    override val data: PowerTagHitActionPopin.PopinData
) : Hit.ActionHit(action, data) {

    data class PopinData(override val screen: Screen, val dialog: TaggedDialog) : ActionData
}
