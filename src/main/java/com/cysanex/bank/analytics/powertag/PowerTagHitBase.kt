package com.cysanex.bank.analytics.powertag

import com.cysanex.bank.analytics.powertag.model.NoParamsHit
import com.cysanex.bank.analytics.powertag.model.OneParamHit
import com.cysanex.bank.powertag.PowerTag
import com.cysanex.bank.powertag.hit.HitAction
import com.cysanex.bank.powertag.hit.Screen
import com.cysanex.bank.powertag.impl.HitTagger

abstract class PowerTagHitBase(screen: Screen?, powerTag: PowerTag) : HitTagger(screen, powerTag) {

    fun trackAction(action: HitAction) {
        // screen is copied into a local so the null check smart-casts it; when it is null, no hit
        // is built or sent.
        val firstHitName: Screen? = screen
        if (firstHitName == null) {
            val message = "Hit $screen is not defined"
        } else {
            // create the hit data object
            val data: NoParamsHit.NoParamsData = NoParamsHit.NoParamsData(firstHitName)

            // create the hit with an action/state and this data
            val hit: NoParamsHit = NoParamsHit(action, data)

            // send it to PowerTag
            powerTag.sendAction(hit)
        }
    }

    /**
     * Same flow as trackAction, but the hit data also carries one string parameter next to the
     * screen.
     */
    fun trackActionWithParam(
        action: HitAction,
        oneParam: String,
    ) {
        val firstHitName: Screen? = screen
        if (firstHitName == null) {
            val message = "Hit $screen is not defined"
        } else {
            // create the hit data object
            val data: OneParamHit.OneParamData = OneParamHit.OneParamData(firstHitName, oneParam)

            // create the hit with an action/state and this data
            val hit: OneParamHit = OneParamHit(action, data)

            // send it to PowerTag
            powerTag.sendAction(hit)
        }
    }
}
