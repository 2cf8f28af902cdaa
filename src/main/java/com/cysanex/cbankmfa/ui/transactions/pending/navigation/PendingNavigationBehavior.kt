/*
 * Gives navigation-controller parameter handling the lifetime of a view model by forwarding both
 * postParameters and getParameters to one private NavigationControllerBehaviorImpl. Posts and
 * reads therefore go through the same implementation instance for as long as this object lives.
 */
package com.cysanex.cbankmfa.ui.transactions.pending.navigation

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerParameters
import io.reactivex.Flowable

class PendingNavigationBehavior : NavigationControllerBehavior, BaseViewModel() {

    private val navigationBehavior = NavigationControllerBehaviorImpl()

    override fun postParameters(parameters: NavigationControllerParameters) {
        navigationBehavior.postParameters(parameters)
    }

    override fun getParameters(): Flowable<NavigationControllerParameters> {
        return navigationBehavior.getParameters()
    }
}
