/*
 * Fragment for the unavailable-service layout that turns close-button clicks into a retry supplied
 * by its router callback. Clicks are tracked with the base fragment's taggage, converted to a
 * Flowable, throttled, then switch-mapped onto routerCallback.getRetryCompletable(). The resulting
 * Completable is subscribed inside attachDisposable, so its lifetime follows the
 * CompositeDisposable the reactive behavior passes in.
 */
package com.cysanex.cbankmfa.ui.error.unavailable

import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.common.reactive.throttleDefault
import com.cysanex.bank.common.reactive.toFlowable2
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.powertagcomponents.trackLoaderClicks
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

class ErrorStatusUnavailableServiceFragment: MfaBaseFragment(HitTag.SERVICE_NOT_AVAILABLE), MfaKoinComponent, ReactiveBehavior, RouterCallbackBehavior<ServiceRouterCallback> {

    override val behaviors by behaviorsOf {
        addObservers(
            this@ErrorStatusUnavailableServiceFragment.toObserver(),
            RouterCallbackAwareObserver(this@ErrorStatusUnavailableServiceFragment, this@ErrorStatusUnavailableServiceFragment, ServiceRouterCallback::class.java.simpleName)
        )
    }
    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException, so it
     * must be set before the first throttled click reaches the switch-map.
     */
    override lateinit var routerCallback: ServiceRouterCallback

    override val layoutId: Int get() = R.layout.error_status_unavailable_service_fragment

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Adding the subscription to the supplied CompositeDisposable lets clearing that container
        // stop click handling and any running retry.
        compositeDisposable.add(subscribeCompletable(createCloseButtonCompletable()))
    }

    fun createCloseButtonCompletable(): Completable =
            requireView().findViewById<ButtonLoader>(R.id.button_close)
                    .trackLoaderClicks(taggage)
                    .toFlowable2()
                    .throttleDefault()
                    .switchMapCompletable {
                        // switchMapCompletable drops a retry still running when a later click
                        // passes the throttle and subscribes to a fresh one, so at most one retry
                        // runs at a time.
                        routerCallback.getRetryCompletable()
                    }

}
