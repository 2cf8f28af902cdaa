/*
 * Constructs a CeilingAmountViewModel from a UserRetriever and a CreditPassRepository taken from
 * the given Koin scope, ignoring any definition parameters.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.ceilingincrease.amount.CeilingAmountViewModel
import com.cysanex.bank.common.retriever.UserRetriever
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Marked internal, so only code in the same module can use this factory.
 */
internal val CeilingIncreaseAmountViewModelDefinition: (Scope, DefinitionParameters) -> CeilingAmountViewModel = { scope, _ ->
    CeilingAmountViewModel(
        scope.get<UserRetriever>(),
        scope.get<CreditPassRepository>()
    )
}
