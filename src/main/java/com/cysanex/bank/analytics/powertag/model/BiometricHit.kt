/*
 * Pairs a HitAction with biometric login data as a Hit.ActionHit.
 * BiometricLoginHit.toBiometricData builds that data with the BIOMETRIE_CONNEXION screen, and both
 * toString overrides replace the data-class defaults with fixed prefixes.
 */
package com.cysanex.bank.analytics.powertag.model

import com.cysanex.bank.powertag.hit.ActionData
import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.HitAction
import com.cysanex.bank.powertag.hit.Screen

data class BiometricHit (
    override val action: HitAction,
    override val data: BiometricData
) : Hit.ActionHit(action, data) {

    data class BiometricData(
        override val screen: Screen,
        val action: String,
        val label: String,
        val pageName: String,
        val buttonName: String?,
        val loginMethod: String?
    ) : ActionData {
        /**
         * buttonName and loginMethod may be null, and then they print as the text null.
         */
        override fun toString(): String {
            return "Data(screen=$screen, action=$action, label=$label, pageName=$pageName, " +
                "buttonName=$buttonName, loginMethod=$loginMethod)"
        }
    }

    /**
     * Prints data through BiometricData.toString, so the nested part starts with Data(.
     */
    override fun toString(): String {
        return "CBankPowerTagHitActionBiometric(action=$action, data=$data)"
    }
}
