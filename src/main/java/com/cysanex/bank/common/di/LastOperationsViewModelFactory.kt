package com.cysanex.bank.common.di

import com.cysanex.bank.lastops.LastOpsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * All three dependencies come from the scope, and none of them come from caller parameters.
 */
object LastOperationsViewModelFactory : Function2<Scope, a_2, LastOpsViewModel> {
    override fun invoke(scope: Scope, params: a_2): LastOpsViewModel {
        return LastOpsViewModel(
            creditPassRepository = scope.get(),
            savingRepository = scope.get(),
            retriever = scope.get()
        )
    }

}
