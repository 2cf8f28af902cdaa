/*
 * Returns a new DepositViewModel on each call, built without dependencies and ignoring the scope
 * and params.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.deposit.DepositViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DepositViewModelFactory : (Scope, ParametersHolder) -> DepositViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = DepositViewModel()
}
