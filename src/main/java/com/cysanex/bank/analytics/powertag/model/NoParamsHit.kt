/*
 * Wraps a HitAction with data that carries only the screen. Both types override toString, so a hit
 * prints with a fixed prefix around the nested Data(screen=...) form.
 */
package com.cysanex.bank.analytics.powertag.model

import com.cysanex.bank.powertag.hit.ActionData
import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.HitAction
import com.cysanex.bank.powertag.hit.Screen

data class NoParamsHit(
    override val action: HitAction,
    override val data: NoParamsData
) : Hit.ActionHit(action, data) {
    data class NoParamsData(override val screen: Screen) : ActionData {
        override fun toString(): String {
            return "Data(screen=$screen)"
        }
    }

    override fun toString(): String {
        return "CBankPowerTagHitActionNoParams(action=$action, data=$data)"
    }
}
