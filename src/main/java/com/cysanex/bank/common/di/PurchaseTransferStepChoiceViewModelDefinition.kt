/*
 * Returns a new StepChoiceViewModel with no dependencies, so the scope and parameters go unused.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.purchasetransfer.stepchoice.StepChoiceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val PurchaseTransferStepChoiceViewModelDefinition: (Scope, DefinitionParameters) -> StepChoiceViewModel = { _, _ ->
    StepChoiceViewModel()
}
