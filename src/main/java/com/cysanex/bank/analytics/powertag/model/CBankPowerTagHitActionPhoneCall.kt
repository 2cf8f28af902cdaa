/*
 * Defines an action hit whose data carries a screen, a label and a phone string; the action and
 * data are overridden properties and are also passed to the Hit.ActionHit constructor.
 */
package com.cysanex.bank.analytics.powertag.model

import com.cysanex.bank.powertag.hit.ActionData
import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.HitAction
import com.cysanex.bank.powertag.hit.Screen

data class CBankPowerTagHitActionPhoneCall(
    override val action: HitAction,
    override val data: Data,
): Hit.ActionHit(action = action, data = data) {
    data class Data(override val screen: Screen, val label: String, val phone: String): ActionData
}
