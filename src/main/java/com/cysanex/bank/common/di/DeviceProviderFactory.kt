/*
 * Creates a DeviceInfoProvider from the Android Context registered with Koin. androidContext()
 * throws if Koin was started without a context.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.common.providers.DeviceInfoProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Device info provider
 */
object DeviceProviderFactory : (Scope, ParametersHolder) -> DeviceInfoProvider {
	override fun invoke(scope: Scope, params: ParametersHolder): DeviceInfoProvider {
		return DeviceInfoProvider(
			scope.androidContext()
		)
	}
}
