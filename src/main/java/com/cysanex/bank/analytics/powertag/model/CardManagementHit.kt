/*
 * Wraps a HitAction with card management data that holds a screen, a label and a category, and
 * gives both types a prefixed toString in place of the data-class default.
 */
package com.cysanex.bank.analytics.powertag.model

import com.cysanex.bank.powertag.hit.ActionData
import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.HitAction
import com.cysanex.bank.powertag.hit.Screen

data class CardManagementHit(override val action: HitAction,
                        override val data: CardManagementData): Hit.ActionHit(action, data) {
    data class CardManagementData(
        override val screen: Screen,
        val label: String,
        val category: String
    ): ActionData {
        /**
         * This companion object is empty, but it lets other code declare extensions callable on
         * CardManagementData itself.
         */
        companion object {}

        override fun toString(): String {
            return "Data(screen=$screen, label=$label, category=$category)"
        }
    }

    override fun toString(): String {
        return "CBankPowerTagHitActionCardManagement(action=$action, data=$data)"
    }
}
