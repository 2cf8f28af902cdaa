/*
 * Screen flags for the PIN authentication screen: RGPD acceptance, code validity and submission in
 * progress. Posting and reading navigation parameters are passed straight to a private
 * NavigationControllerBehaviorImpl.
 */
package com.cysanex.cbankmfa.ui.authentification

import androidx.lifecycle.ViewModel

import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerParameters

import io.reactivex.Flowable

class AuthentFactorPinViewModel : ViewModel(), NavigationControllerBehavior {

    var isRgpdAccepted = false
    var isCodeValid = false
    var isSubmitting = false

    /**
     * Each view model owns its own navigator, so parameters posted here are read back only through
     * this instance.
     */
    private val navigator = NavigationControllerBehaviorImpl()
    override fun postParameters(parameters: NavigationControllerParameters) =
        navigator.postParameters(parameters)

    override fun getParameters(): Flowable<NavigationControllerParameters> =
        navigator.getParameters()

}
