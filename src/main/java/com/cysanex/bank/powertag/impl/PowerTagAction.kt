/*
 * Action hit that carries only the screen it happened on. HitTagger.sendAction builds it for
 * actions such as CLOSE that need no extra payload.
 */
package com.cysanex.bank.powertag.impl

import com.cysanex.bank.powertag.hit.ActionData
import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.HitAction
import com.cysanex.bank.powertag.hit.Screen

data class PowerTagAction(override val action: HitAction, override val data: PowerTagAction.ScreenData) :
    Hit.ActionHit(action, data) {

    data class ScreenData(override val screen: Screen) : ActionData
}
