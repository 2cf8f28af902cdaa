/*
 * Resolves the Koin scope named "MFA" from the global Koin instance.
 */
package com.cysanex.cbankmfa.ui.base

import org.koin.core.KoinComponent

interface MfaKoinComponent : KoinComponent {

    fun createScope() = getKoin().getScope("MFA")
}
