/*
 * Function object passed to configureScope that selects the default mode, at startup and when
 * application mode ends.
 */
package com.cysanex.bank

import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager

object StandardScopeConfigurer : (ApplicationModeManager) -> Unit {
    override fun invoke(scopeManager: ApplicationModeManager) {
        scopeManager.selectDefault()
    }
}
