/*
 * Wires a CeilingIncreaseViewModel with six collaborators looked up from the Koin scope in
 * constructor order: UnpaidNoticeService, SCAService, MailRepository, CeilingIncreaseRepository,
 * UserRetriever and AdobeRepository.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.AdobeRepository
import com.cysanex.bank.business.repositories.CeilingIncreaseRepository
import com.cysanex.bank.business.repositories.MailRepository
import com.cysanex.bank.business.services.UnpaidNoticeService
import com.cysanex.bank.ceilingincrease.CeilingIncreaseViewModel
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.bank.common.retriever.UserRetriever
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each scope.get resolves by type, so if any of the six types is not registered, Koin throws and
 * no view model is built. Definition parameters are unused.
 */
val CeilingIncreaseViewModelDefinition: (Scope, DefinitionParameters) -> CeilingIncreaseViewModel = { scope, _ ->
    CeilingIncreaseViewModel(
        scope.get<UnpaidNoticeService>(),
        scope.get<SCAService>(),
        scope.get<MailRepository>(),
        scope.get<CeilingIncreaseRepository>(),
        scope.get<UserRetriever>(),
        scope.get<AdobeRepository>()
    )
}
