/*
 * Builds an EReleveRepository over an EReleveDataSource created here from the Android context that
 * Koin holds; androidContext() fails unless Koin was started with a context.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.ereleve.data.EReleveDataSource
import com.cysanex.bank.ereleve.data.EReleveRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedEReleveRepositoryFactory : (Scope, ParametersHolder) -> EReleveRepository
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): EReleveRepository
    {
        return EReleveRepository(
            EReleveDataSource(scope.androidContext())
        )
    }
}
