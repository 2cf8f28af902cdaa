/*
 * Builds a TaxpayerBannerLoader for Koin, passing it one dependency resolved by type from the
 * scope, and parameters are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.taxpayer.TaxpayerBannerLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TaxpayerDefinition : Function2<Scope, ParametersHolder, TaxpayerBannerLoader> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TaxpayerBannerLoader = TaxpayerBannerLoader(scope.get())
}
