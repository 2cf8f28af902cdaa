/*
 * Builds an ObstructionTracker from three scope-resolved dependencies; Koin picks each by
 * constructor parameter type, and parametersHolder is never read.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.paymentcard.ObstructionTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentCardViewModelFactory: (Scope, ParametersHolder) -> ObstructionTracker {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        ObstructionTracker(scope.get(), scope.get(), scope.get())
}
