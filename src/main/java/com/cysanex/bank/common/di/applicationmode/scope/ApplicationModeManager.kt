/*
 * Keeps the current application mode and rebuilds the Koin scopes to match it. selectDefault and
 * selectDemo only emit the new mode; scopes change when applyMode runs. applyMode closes every
 * open mode scope, the MFA scope and the card SDK, then reopens those and creates the scope for
 * the mode. getCurrentScope looks that scope up by id, so applyMode must have run first.
 */
package com.cysanex.bank.common.di.applicationmode.scope

import com.cysanex.bank.common.di.applicationmode.ApplicationMode
import com.cysanex.bank.common.di.applicationmode.ApplicationModeProvider
import com.cysanex.cbank.cloudcardsdk.CloudCardSdk
import com.cysanex.cbankmfa.MfaScopeManager
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.Koin
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent

class ApplicationModeManager(override val mode: BehaviorSubject<ApplicationMode> = BehaviorSubject.createDefault(ApplicationMode.DEFAULT)) : ApplicationModeProvider {
    fun closeScopes(koin: Koin) {
        // Scopes not yet created are skipped, so both mode scopes can be closed whichever one was
        // active.
        ModeScope.values()
                .mapNotNull { scope -> koin.getScopeOrNull(scope.id) }
                .forEach { scope -> scope.close() }

        MfaScopeManager.closeScope()

        CloudCardSdk.shutdown()
    }

    fun switchScope(koin: Koin, modeScope: ModeScope) {
        MfaScopeManager.openScope()

        CloudCardSdk.openScope()

        openScope(koin, modeScope)
    }

    fun selectDefault() {
        ApplicationModeProvider.ModeSwitcher.setDefault(this)
    }

    fun selectDemo() {
        ApplicationModeProvider.ModeSwitcher.setDemo(this)
    }

    fun openScope(koin: Koin, modeScope: ModeScope): Scope = koin.createScope(modeScope.id, modeScope.qualifier)

    fun getCurrentScope() = KoinJavaComponent.getKoin().getScope(this.getCurrentScopeType().id)

    fun getCurrentScopeType(): ModeScope = mode.value!!.toScope()

    fun applyMode(koin: Koin) {
        val modeScope = getCurrentScopeType()
        closeScopes(koin)
        switchScope(koin, modeScope)
    }
}
