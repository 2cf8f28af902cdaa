package com.cysanex.bank.common.di

import com.cysanex.bank.purchasetransfer.stepchoice.StepChoiceViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Builds a StepChoiceViewModel without touching the scope. The parameters are ignored.
 */
val PurchaseTransferStepChoiceViewModelDefinition: (Scope, a_2) -> StepChoiceViewModel = { _, _ ->
    StepChoiceViewModel()
}
