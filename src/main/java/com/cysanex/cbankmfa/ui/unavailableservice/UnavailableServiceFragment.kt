/*
 * Shows the service-unavailable screen, whose only action is a close button. Each close click is
 * throttled and then mapped to the Completable from the router callback's onSuccess. The behaviors
 * add three observers, all built in the same block from this fragment and the shared
 * AuthentFactorPinViewModel: one for the fragment's reactive subscriptions, one for the router
 * callback, and one for navigation with no navigation icon and back disabled.
 */
package com.cysanex.cbankmfa.ui.unavailableservice

import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.reactive.throttleDefault
import com.cysanex.bank.common.reactive.toFlowable2
import com.cysanex.bank.powertagcomponents.trackLoaderClicks
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinView
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.service_unavailable.button_close

class UnavailableServiceFragment : MfaBaseFragment(HitTag.TRANSACTION_SERVICE_UNAVAILABLE) ,
    ReactiveBehavior ,
    RouterCallbackBehavior<AuthentFactorPinView> ,
    NavigationControllerFactory {

    // Declared before the behaviors, which read it while they are built
    private val settingViewModel by scopedSharedViewModel<AuthentFactorPinViewModel>(scope)

    override val behaviors by behaviorsOf {

        addObservers(

            this@UnavailableServiceFragment.toObserver(),

            RouterCallbackAwareObserver(this@UnavailableServiceFragment,
                this@UnavailableServiceFragment,
                AuthentFactorPinView::class.java.simpleName),

            createObserver(this@UnavailableServiceFragment, settingViewModel,
                NavigationControllerOption(showNavigationIcon = false, disableBack = true))
        )
    }

    override val layoutId: Int
        get() = R.layout.service_unavailable

    /**
     * Kotlin throws UninitializedPropertyAccessException if this is read before it is assigned, so
     * it must be set before the first close click reaches observeCloseClicks.
     */
    override lateinit var  routerCallback : AuthentFactorPinView


    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Adding the subscription to the given composite means disposing that composite also ends
        // the click subscription.
        compositeDisposable.add(
            observeCloseClicks().subscribe()
        )
    }

    private fun observeCloseClicks(): Completable {
         return button_close.trackLoaderClicks(taggage).toFlowable2().throttleDefault().
         flatMapCompletable {
                // The lambda reads onSuccess again for every click, and flatMapCompletable
                // subscribes to each Completable it returns.
                routerCallback.onSuccess
        }

    }

}
