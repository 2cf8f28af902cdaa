/*
 * Builds Koin injection parameters naming the biometric connexion screen, for use as a parameter
 * supplier in lazy lookups.
 */
package com.cysanex.bank.connexion

import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

object BiometricParamsProvider : () -> ParametersHolder {

    override fun invoke(): ParametersHolder = parametersOf(PowerTagScreen.BIOMETRIE_CONNEXION)

}
