/*
 * Shows the expired-session screen for a pending transaction and lets the user leave it. Three
 * lifecycle observers are registered: the fragment's own reactive binding, a router-callback
 * observer keyed by the AuthentFactorPinView class name, and a navigation-controller observer
 * built from the shared AuthentFactorPinViewModel. The close button and finishActivity leave the
 * screen the same way, by subscribing to routerCallback.onSuccess.
 */
package com.cysanex.cbankmfa.ui.transactions.pending.expiredsession

import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.common.reactive.throttleDefault
import com.cysanex.bank.common.reactive.toFlowable2
import com.cysanex.cbankmfa.LayoutResources
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinView
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.transaction_expired_session_fragment.*

class ExpiredSessionSecureKeyFragment : MfaBaseFragment(HitTag.TRANSACTION_EXPIRED_SESSION),
    ReactiveBehavior,
    MfaKoinComponent,
    RouterCallbackBehavior<AuthentFactorPinView>,
    NavigationControllerFactory {

    // Because this is lateinit, reading it before it has been assigned throws
    // UninitializedPropertyAccessException, so a click or a finishActivity call must not come
    // before the assignment.
    override lateinit var routerCallback: AuthentFactorPinView

    override val layoutId = LayoutResources.transaction_expired_session_fragment
    private val viewModel: AuthentFactorPinViewModel by scopedSharedViewModel(createScope())
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            this@ExpiredSessionSecureKeyFragment.toObserver(),
            RouterCallbackAwareObserver<AuthentFactorPinView>(
                this@ExpiredSessionSecureKeyFragment,
                this@ExpiredSessionSecureKeyFragment,
                AuthentFactorPinView::class.java.simpleName
            ),
            createObserver(
                this@ExpiredSessionSecureKeyFragment,
                viewModel,
                NavigationControllerOption()
            )
        )
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // The click binding is added to the composite that is passed in, so the owner of that
        // composite decides when the binding is disposed.
        compositeDisposable.add(bindCloseButton().subscribeCompletable())
    }

    private fun bindCloseButton(): Completable {
        // Clicks become a Flowable and pass through throttleDefault before they reach
        // flatMapCompletable, so not every raw tap has to trigger onSuccess.
        return transaction_expired_close_button.clicks()
            .toFlowable2()
            .throttleDefault()
            .flatMapCompletable {
                // Each click that gets through runs the onSuccess subscription once and then
                // completes, and the outer stream keeps listening for later clicks.
                Completable.fromCallable {
                    routerCallback.onSuccess.subscribe()
                }
            }
    }

    override fun finishActivity() {
        // Finishing goes through the same onSuccess subscription as the close button, not through
        // a direct call to finish the activity.
        routerCallback.onSuccess.subscribe()
    }
}
