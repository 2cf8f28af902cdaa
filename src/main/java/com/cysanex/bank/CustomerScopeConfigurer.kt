/*
 * Function object passed to configureScope that selects the demo mode before applyMode runs.
 */
package com.cysanex.bank

import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager

object CustomerScopeConfigurer : (ApplicationModeManager) -> Unit {
    override fun invoke(scopeManager: ApplicationModeManager) {
        scopeManager.selectDemo()
    }
}
