package com.cysanex.bank.common.di

import com.cysanex.bank.analytics.powertag.PowerTagTracker
import com.cysanex.bank.common.core.workflow.Workflow
import com.cysanex.bank.common.delegate.ErrorDialogDelegate
import com.cysanex.bank.common.delegate.ForcedLogoutDelegate
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.manager.SavingsManager
import com.cysanex.bank.enrollment.ValidateDataAction
import org.koin.dsl.module

/**
 * A fragmented module definition to regroup dependencies related to
 * the enrollment of a user.
 */
object EnrollmentModule {
    /**
     * Get the koin definition of this module.
     */
    fun getModule() = module

    /**
     * The actual module definition.
     */
    private val module = module {
        // Callers must pass a Workflow.Controller with parametersOf, otherwise destructuring
        // fails; the other three arguments are resolved by type.
        factory { (controller: Workflow.Controller) ->
            ValidateDataAction(
                    controller,
                    get(),
                    get(),
                    get())
        }
        // Factory scope: every injection gets a new delegate.
        factory { ErrorDialogDelegate(get()) }
        factory { ForcedLogoutDelegate(get()) }
        // SavingsManager is the single declared in SingleDataModule, so that module must be loaded
        // too.
        factory { LogoutImplDelegate(get<SavingsManager>(), get<PowerTagTracker>()) }
    }
}
