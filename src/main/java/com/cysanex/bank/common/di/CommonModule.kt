/*
 * Declares the Koin bindings that build the transaction and SCA repositories from services held in
 * application-mode scopes. The transaction repository is one app-wide instance. The three SCA
 * repositories live in the MFA-qualified scope and are exposed through the MFA service interfaces
 * they are bound to.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.common.cloudcard.transaction.TransactionRetriever
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager
import com.cysanex.bank.common.di.applicationmode.scope.ModeScope
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.bank.common.repository.ScaAuthRepository
import com.cysanex.bank.common.repository.ScaVerificationRepository
import com.cysanex.bank.common.repository.SmsAuthRepository
import com.cysanex.bank.common.repository.TransactionRepository
import com.cysanex.cbankmfa.di.getMfaQualifier
import com.cysanex.cbankmfa.services.AuthenticationService
import com.cysanex.cbankmfa.services.SecureKeyService
import com.cysanex.cbankmfa.services.TransactionListService
import com.cysanex.cbankmfa.services.TransactionService
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

object CommonModule {
    private val commonModule = module {
        // This is created once, on first request. Its retriever always comes from the default mode
        // scope, so it does not follow later mode switches.
        single {
            TransactionRepository(
                transactionRetriever = getScope(ModeScope.SCOPE_DEFAULT.id).get<TransactionRetriever>(),
            )
        } bind TransactionListService::class

        // The SCA repositories resolve their SCAService from the scope of the current application mode.
        scope(getMfaQualifier()) {
            // The mode is read only when this scoped instance is first created, and Koin then
            // reuses that instance within the MFA scope. A later mode switch reaches it only once
            // that scope is recreated.
            scoped {
                val applicationModeManager: ApplicationModeManager = get()
                // The scope for the current mode must already be open, or this lookup fails.
                val scaService: SCAService = getScope(applicationModeManager.getCurrentScopeType().id).get()
                ScaAuthRepository(scaService)
            } bind AuthenticationService::class

            scoped {
                val applicationModeManager: ApplicationModeManager = get()
                val scaService: SCAService = getScope(applicationModeManager.getCurrentScopeType().id).get()
                ScaVerificationRepository(scaService)
            } bind TransactionService::class

            scoped {
                val applicationModeManager: ApplicationModeManager = get()
                val scaService: SCAService = getScope(applicationModeManager.getCurrentScopeType().id).get()
                SmsAuthRepository(scaService)
            } bind SecureKeyService::class
        }
    }

    fun getCommonModule(): Module {
        return commonModule
    }
}
