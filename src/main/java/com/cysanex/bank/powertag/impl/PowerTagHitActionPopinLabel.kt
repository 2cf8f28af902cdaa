/*
 * Action hit for a click inside a TaggedDialog. PopinLabelData carries the screen, the clicked
 * label and the dialog, and HitTagger.tagDialogClick builds it with DIALOG_CLICK.
 */
package com.cysanex.bank.powertag.impl

import com.cysanex.bank.powertag.hit.ActionData
import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.HitAction
import com.cysanex.bank.powertag.hit.Screen

data class PowerTagHitActionPopinLabel(
    override val action: HitAction,
    override val data: PowerTagHitActionPopinLabel.PopinLabelData
) : Hit.ActionHit(action, data) {

    data class PopinLabelData(override val screen: Screen, val label: String, val dialog: TaggedDialog) : ActionData
}
