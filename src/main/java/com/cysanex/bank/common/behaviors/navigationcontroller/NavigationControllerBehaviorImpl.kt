/*
 * Pushes posted parameters into a PublishProcessor. The shared stream wrapped by
 * flowableOnComputation is built once, and every getParameters call returns that same stream.
 */
package com.cysanex.bank.common.behaviors.navigationcontroller

import com.cysanex.bank.common.reactive.flowableOnComputation
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class NavigationControllerBehaviorImpl : NavigationControllerBehavior {

    private val mParameters: PublishProcessor<NavigationControllerParameters> =
        PublishProcessor.create()
    /**
     * A PublishProcessor keeps no history, so parameters posted while nobody is subscribed are
     * lost.
     */
    private val parameters = mParameters
        .share()
        .flowableOnComputation()

    override fun postParameters(parameters: NavigationControllerParameters) {
        mParameters.onNext(parameters)
    }

    override fun getParameters(): Flowable<NavigationControllerParameters> {
        return parameters
    }
}
