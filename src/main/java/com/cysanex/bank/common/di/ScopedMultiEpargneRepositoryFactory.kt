/*
 * Builds a MultiEpargneRepository around a SavingsTransferFactory created here from Koin's Android
 * context, so that factory is never taken from the scope; each call makes a new pair.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.hub.common.manager.SavingsTransferFactory
import com.cysanex.bank.hub.multiepargne.data.MultiEpargneRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedMultiEpargneRepositoryFactory : (Scope, ParametersHolder) -> MultiEpargneRepository
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): MultiEpargneRepository
    {
        return MultiEpargneRepository(
            SavingsTransferFactory(scope.androidContext())
        )
    }
}
