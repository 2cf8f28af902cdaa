package com.cysanex.bank.common.behaviors.navigationcontroller

import com.cysanex.bank.common.reactive.flowableOnComputation
import io.reactivex.Flowable
import io.reactivex.processors.c

class NavigationControllerBehaviorImpl : NavigationControllerBehavior {

    private val mParameters: c<NavigationControllerParameters> =
        c.P0()
    /**
     * Built once, so every getParameters caller gets the same instance.
     */
    private val parameters = mParameters
        .share()
        .flowableOnComputation()

    override fun postParameters(parameters: NavigationControllerParameters) {
        mParameters.d(parameters)
    }

    override fun getParameters(): Flowable<NavigationControllerParameters> {
        return parameters
    }
}
