/*
 * Action hit whose data adds a free-text label to the screen. HitTagger.sendActionWithLabel builds
 * it, for example with CTA_CLICK from tagCtaClick.
 */
package com.cysanex.bank.powertag.impl

import com.cysanex.bank.powertag.hit.ActionData
import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.HitAction
import com.cysanex.bank.powertag.hit.Screen

data class PowerTagHitActionLabel(
    override val action: HitAction,
    override val data: PowerTagHitActionLabel.LabelData
) : Hit.ActionHit(action, data) {
    data class LabelData(override val screen: Screen, val label: String) : ActionData
}
