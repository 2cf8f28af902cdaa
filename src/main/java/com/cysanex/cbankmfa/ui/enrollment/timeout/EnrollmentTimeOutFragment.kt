/*
 * Shows the enrollment timeout screen and hands its close button to the router callback. The
 * behaviors set up reactive handling, the router callback observer, and a navigation controller
 * that hides the navigation icon and disables back. attachDisposable subscribes to close clicks.
 * Each click is tracked with taggage, throttled, and turned into the router's close Completable.
 */
package com.cysanex.cbankmfa.ui.enrollment.timeout

import com.cysanex.bank.common.behaviors.builder
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.reactive.throttleDefault
import com.cysanex.bank.common.reactive.toFlowable2
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.powertagcomponents.trackLoaderClicks
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.enrollment.navigation.EnrollmentNavigationViewModel
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

internal class EnrollmentTimeOutFragment : MfaBaseFragment(HitTag.ENROLLMENT_TIMEOUT),
    ReactiveBehavior,
    RouterCallbackBehavior<EnrollmentTimeOutRouter>,
    NavigationControllerFactory
{
    override val layoutId: Int
        get() = R.layout.enrollment_service_timeout_fragment

    // Because it is lateinit, reading it before assignment throws
    // UninitializedPropertyAccessException, which onCloseClick would do on the first click.
    override lateinit var routerCallback: EnrollmentTimeOutRouter

    private val navigator: EnrollmentNavigationViewModel by scopedSharedViewModel(createScope())

    override val behaviors by builder {
        // The router interface's simple name, passed to RouterCallbackAwareObserver.
        val callbackType = EnrollmentTimeOutRouter::class.java.simpleName
        addObservers(
            toObserver(),
            RouterCallbackAwareObserver(this@EnrollmentTimeOutFragment, this@EnrollmentTimeOutFragment, callbackType),
            createObserver(this@EnrollmentTimeOutFragment, navigator, NavigationControllerOption(showNavigationIcon = false, disableBack = true))
        )
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.run {
            // Adding the subscription to the composite lets the composite's disposal stop click
            // handling.
            add(observeCloseClicks().subscribe())
        }
    }

    private fun observeCloseClicks(): Completable {
        // requireView throws IllegalStateException when the view has not been created, so this
        // must run after view creation.
        val closeButton = requireView().findViewById<ButtonLoader>(R.id.button_close)
        return closeButton.trackLoaderClicks(taggage)
                .toFlowable2()
                .throttleDefault()
                .flatMapCompletable(::onCloseClick)
    }

    private fun onCloseClick(unit: Unit) = routerCallback.closeCompletable()
}
