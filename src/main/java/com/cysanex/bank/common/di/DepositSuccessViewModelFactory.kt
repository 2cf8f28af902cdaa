/*
 * Supplies a Koin factory for DepositSuccessViewModel, which is built with no arguments; the scope
 * and definition parameters are both ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.deposit.success.DepositSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DepositSuccessViewModelFactory : Function2<Scope, DefinitionParameters, DepositSuccessViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DepositSuccessViewModel {
     return DepositSuccessViewModel()
    }
}
