/*
 * Constructs a PaymentFractionDetailViewModel with two dependencies pulled from the Koin scope by
 * type; a missing definition makes scope.get throw.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.paymentfraction.detail.PaymentFractionDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentFractionDetailViewModelFactory :
    (Scope, ParametersHolder) -> PaymentFractionDetailViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = PaymentFractionDetailViewModel(
        scope.get(), scope.get()
    )
}
