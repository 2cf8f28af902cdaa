/*
 * Creates a LoanConsultationService from two dependencies resolved in the given Koin scope,
 * returning a new instance every time it is invoked.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.dashboard.LoanConsultationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedDashboardViewModelFactory : (Scope, ParametersHolder) -> LoanConsultationService
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoanConsultationService
    {
        return LoanConsultationService(
            scope.get(),
            scope.get()
        )
    }
}
