/*
 * Opens and closes the Koin scope "MFA", built from definitions declared under mfaQualifier.
 */
package com.cysanex.cbankmfa

import com.cysanex.cbankmfa.di.mfaQualifier
import org.koin.core.KoinComponent

object MfaScopeManager : KoinComponent {

    fun openScope() {
        getKoin().createScope(
            scopeId = "MFA",
            qualifier = mfaQualifier
        )
    }

    fun closeScope() {
        // Does nothing if not open.
        getKoin().getScopeOrNull("MFA")?.close()
    }
}
