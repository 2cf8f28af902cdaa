/*
 * Creates a DepositAmountViewModel on each call, filling both constructor arguments from the Koin
 * scope by their inferred types; params go unused.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.deposit.amount.DepositAmountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DepositAmountViewModelFactory : (Scope, ParametersHolder) -> DepositAmountViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        DepositAmountViewModel(scope.get(), scope.get())
}
