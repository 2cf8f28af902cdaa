/*
 * Builds a PaymentFractionListViewModel for Koin, injecting a payment fraction repository resolved
 * from the scope by type; definition parameters are not read.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.paymentfraction.PaymentFractionListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PaymentFractionViewModelFactory : Function2<Scope, DefinitionParameters, PaymentFractionListViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PaymentFractionListViewModel {
        return PaymentFractionListViewModel(
            paymentFractionRepository = scope.get()
        )
    }

}
