/*
 * Builds a DepositConfirmationViewModel for Koin from three dependencies resolved from the scope.
 * The funds-origin payment service is fetched first and passed by position, and the other two are
 * passed by name.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.AdobeRepository
import com.cysanex.bank.business.services.FundsOriginPaymentService
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.deposit.confirmation.DepositConfirmationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DepositConfirmationViewModelFactory :
    Function2<Scope, DefinitionParameters, DepositConfirmationViewModel> {

    override fun invoke(scope: Scope, params: DefinitionParameters): DepositConfirmationViewModel {
        // The explicit type arguments fix each lookup to that exact type instead of leaving it to
        // inference from the constructor signature.
        val service = scope.get<FundsOriginPaymentService>()
        return DepositConfirmationViewModel(
            service,
            userRetriever = scope.get<UserRetriever>(),
            adobeRepository = scope.get<AdobeRepository>()
        )
    }
}
