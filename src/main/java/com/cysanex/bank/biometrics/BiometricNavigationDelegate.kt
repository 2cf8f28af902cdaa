/*
 * A view model that forwards both NavigationControllerBehavior methods to one private
 * NavigationControllerBehaviorImpl, so the parameters that are posted and the Flowable that is
 * returned come from the same object.
 */
package com.cysanex.bank.biometrics

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerParameters
import io.reactivex.Flowable

class BiometricNavigationDelegate : BaseViewModel(), NavigationControllerBehavior {
    override fun postParameters(parameters: NavigationControllerParameters) {
        delegate.postParameters(parameters)
    }

    override fun getParameters(): Flowable<NavigationControllerParameters> {
        return delegate.getParameters()
    }

    /**
     * Although declared after the methods, it is initialized at construction, before any of them
     * can run.
     */
    private val delegate = NavigationControllerBehaviorImpl()
}
