/*
 * Supplies Koin with the result of UserRetriever.getInstance() instead of constructing one, so
 * nothing is resolved from the scope.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.common.retriever.UserRetriever
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedDataRetrieverFactory : (Scope, ParametersHolder) -> UserRetriever
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserRetriever
    {
        return UserRetriever.getInstance()
    }
}
