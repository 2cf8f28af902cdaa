/*
 * Wraps a HitAction with purchase dispute data: a screen, an action, a label, a page name, and an
 * optional button name and reason.
 */
package com.cysanex.bank.analytics.powertag.model

import com.cysanex.bank.powertag.hit.ActionData
import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.HitAction
import com.cysanex.bank.powertag.hit.Screen

data class PurchaseDisputeHit(
    override val action: HitAction,
    override val data: PurchaseDisputeHit.Data
) : Hit.ActionHit(action, data) {
    /**
     * Has no toString override, so it prints in the data-class form Data(screen=..., action=...,
     * ...) with all six properties.
     */
    data class Data(
        override val screen: Screen,
        val action: String,
        val label: String,
        val pageName: String,
        val buttonName: String?,
        val reason: String?
    ) : ActionData

    override fun toString(): String {
        return "CBankPowerTagActionPurchaseDispute(action=$action, data=$data)"
    }
}
