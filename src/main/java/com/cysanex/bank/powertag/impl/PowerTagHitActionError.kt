/*
 * Action hit for invalid input. ErrorData pairs the screen with a non-null error type, which
 * HitTagger.tagErrorInput fills with an empty string when given null.
 */
package com.cysanex.bank.powertag.impl

import com.cysanex.bank.powertag.hit.ActionData
import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.HitAction
import com.cysanex.bank.powertag.hit.Screen

data class PowerTagHitActionError(
    override val action: HitAction,
    override val data: PowerTagHitActionError.ErrorData
) : Hit.ActionHit(action, data) {

    data class ErrorData(override val screen: Screen, val errorType: String) : ActionData
}
