/*
 * Wraps a HitAction with data made of a screen and one string value, oneParams. The outer toString
 * embeds the nested form, so a hit prints as CBankPowerTagHitActionForOneParams(action=...,
 * data=Data(screen=..., oneParams=...)).
 */
package com.cysanex.bank.analytics.powertag.model

import com.cysanex.bank.powertag.hit.ActionData
import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.HitAction
import com.cysanex.bank.powertag.hit.Screen

data class OneParamHit(
    override val action: HitAction,
    override val data: OneParamData
) : Hit.ActionHit(action, data) {
    data class OneParamData(override val screen: Screen, val oneParams: String) : ActionData {
        override fun toString(): String {
            return "Data(screen=$screen, oneParams=$oneParams)"
        }
    }

    override fun toString(): String {
        return "CBankPowerTagHitActionForOneParams(action=$action, data=$data)"
    }
}
