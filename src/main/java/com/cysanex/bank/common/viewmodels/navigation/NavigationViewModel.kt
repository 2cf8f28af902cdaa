/*
 * Exposes navigation parameters through a view model by forwarding both posting and reading to a
 * private NavigationControllerBehaviorImpl instance. Parameters posted here therefore reach
 * subscribers only through whatever that controller emits.
 */
package com.cysanex.bank.common.viewmodels.navigation

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerParameters
import io.reactivex.Flowable

class NavigationViewModel: BaseViewModel(), NavigationControllerBehavior {
    private val navigationController = NavigationControllerBehaviorImpl()

    override fun postParameters(parameters: NavigationControllerParameters) {
        navigationController.postParameters(parameters)
    }

    override fun getParameters(): Flowable<NavigationControllerParameters> =
        navigationController.getParameters()
}
