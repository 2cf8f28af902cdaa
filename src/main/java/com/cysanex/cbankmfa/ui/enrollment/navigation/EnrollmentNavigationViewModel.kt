/*
 * Reports enrollment step progress over a fixed range of 0 to 5. It meets
 * NavigationControllerBehavior by passing both parameter calls to one private
 * NavigationControllerBehaviorImpl.
 */
package com.cysanex.cbankmfa.ui.enrollment.navigation

import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerParameters
import com.cysanex.bank.common.viewmodels.navigationbar.StepProgressViewModel
import io.reactivex.Flowable

/**
 * Navigation view model for activity enrollment
 * Provides number of onboarding pages and default settings for onboarding navigation
 */
 class EnrollmentNavigationViewModel : StepProgressViewModel(0, end = 5), NavigationControllerBehavior {

    /**
     * Passes the call on unchanged. Posting and reading go through the same navigationController
     * instance.
     */
    override fun postParameters(parameters: NavigationControllerParameters) = navigationController.postParameters(parameters)

    override fun getParameters(): Flowable<NavigationControllerParameters> =
        navigationController.getParameters()

    var backEnabled = false

    /**
     * Created when the view model is constructed, so it exists before either override can be
     * called.
     */
    private val navigationController = NavigationControllerBehaviorImpl()
}
