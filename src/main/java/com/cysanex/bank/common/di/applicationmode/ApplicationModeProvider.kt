/*
 * Exposes the current mode as a BehaviorSubject, so new subscribers get the latest value at once;
 * ModeSwitcher pushes a new mode into any provider.
 */
package com.cysanex.bank.common.di.applicationmode

import io.reactivex.subjects.BehaviorSubject

interface ApplicationModeProvider {
    val mode: BehaviorSubject<ApplicationMode>
    object ModeSwitcher {
        fun setDefault(provider: ApplicationModeProvider) {
            provider.mode.onNext(ApplicationMode.DEFAULT)
        }

        fun setDemo(provider: ApplicationModeProvider) {
            provider.mode.onNext(ApplicationMode.DEMO)
        }
    }
}
