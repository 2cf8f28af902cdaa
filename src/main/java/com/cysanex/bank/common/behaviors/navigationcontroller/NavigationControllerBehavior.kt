/*
 * Channel for posting navigation controller parameters and subscribing to them as a Flowable.
 */
package com.cysanex.bank.common.behaviors.navigationcontroller

import io.reactivex.Flowable

interface NavigationControllerBehavior {

    fun postParameters(parameters: NavigationControllerParameters)

    fun getParameters(): Flowable<NavigationControllerParameters>

}
