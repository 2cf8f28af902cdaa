/*
 * Builds the PurchaseDisputeViewModel from the purchasedispute package, a different class from the
 * same-named one in the reason package. Its four dependencies come from Koin: CardService,
 * MailRepository, AdobeRepository and UserRetriever.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.AdobeRepository
import com.cysanex.bank.business.repositories.MailRepository
import com.cysanex.bank.business.services.CardService
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.purchasedispute.PurchaseDisputeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Arguments are passed positionally in constructor order, and definition parameters are ignored.
 */
val PurchaseDisputeViewModelDefinition: (Scope, DefinitionParameters) -> PurchaseDisputeViewModel = { scope, _ ->
    PurchaseDisputeViewModel(
        scope.get<CardService>(),
        scope.get<MailRepository>(),
        scope.get<AdobeRepository>(),
        scope.get<UserRetriever>()
    )
}
