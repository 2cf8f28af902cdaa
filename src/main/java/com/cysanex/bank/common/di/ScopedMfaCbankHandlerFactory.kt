/*
 * Builds a CloudCardRepositoryImpl from the Android context held by Koin plus one dependency
 * resolved in the scope; Koin must have been started with a context.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.mfa.cbank.CloudCardRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedMfaCbankHandlerFactory : (Scope, ParametersHolder) -> CloudCardRepositoryImpl
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): CloudCardRepositoryImpl
    {
        return CloudCardRepositoryImpl(
            scope.androidContext(),
            scope.get()
        )
    }
}
