/*
 * Checks how ApplicationMode maps to ModeScope through toScope, and how ModeSwitcher pushes a new
 * mode into a provider's BehaviorSubject. This is plain JUnit, with no Android runtime.
 */
package com.cysanex.bank.common.di.applicationmode

import com.cysanex.bank.common.di.applicationmode.scope.ModeScope
import com.cysanex.bank.common.di.applicationmode.scope.toScope
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test

/** Demo mode on/off: the selected mode decides which Koin scope the app resolves from. */
class ApplicationModeScopeTest {

    /**
     * The subject starts at DEFAULT, so its value is never null, even before any switch.
     */
    private class Provider : ApplicationModeProvider {
        override val mode: BehaviorSubject<ApplicationMode> = BehaviorSubject.createDefault(ApplicationMode.DEFAULT)
    }

    @Test
    fun onlyDemoModeSelectsTheDemoScopeAndEachScopeIdIsItsQualifier() {
        assertEquals(ModeScope.SCOPE_DEMO, ApplicationMode.DEMO.toScope())
        assertEquals(ModeScope.SCOPE_DEFAULT, ApplicationMode.DEFAULT.toScope())
        // Each ModeScope's id must equal its qualifier's value, for every enum entry.
        ModeScope.values().forEach { assertEquals(it.id, it.qualifier.value) }
    }

    @Test
    fun switchingToDemoAndBackChangesTheCurrentMode() {
        val provider = Provider()
        ApplicationModeProvider.ModeSwitcher.setDemo(provider)
        // BehaviorSubject keeps the latest value, so reading it right after setDemo sees the
        // switch.
        assertEquals(ModeScope.SCOPE_DEMO, provider.mode.value!!.toScope())
        ApplicationModeProvider.ModeSwitcher.setDefault(provider)
        assertEquals(ModeScope.SCOPE_DEFAULT, provider.mode.value!!.toScope())
    }
}
