/*
 * Creates a TransactionRetriever from a single dependency looked up in the given Koin scope,
 * returning a new instance on each invocation.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.common.cloudcard.transaction.TransactionRetriever
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedCloudCardTransactionFactory : (Scope, ParametersHolder) -> TransactionRetriever
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): TransactionRetriever
    {
        return TransactionRetriever(
            scope.get()
        )
    }
}
