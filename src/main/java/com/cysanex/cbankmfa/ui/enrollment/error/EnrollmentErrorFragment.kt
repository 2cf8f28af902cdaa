/*
 * Shows the enrollment error screen, whose only action, a close button, is handed to a router
 * callback. The lifecycle behaviors wire up the reactive subscription, the
 * RouterCallbackAwareObserver that fills routerCallback, and a navigation controller with back
 * disabled and no navigation icon. attachDisposable adds the click subscription to the
 * CompositeDisposable it receives.
 */
package com.cysanex.cbankmfa.ui.enrollment.error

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
import com.cysanex.bank.common.reactive.toFlowable
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.powertagcomponents.trackLoaderClicks
import com.cysanex.cbankmfa.IdResources
import com.cysanex.cbankmfa.LayoutResources
import com.cysanex.cbankmfa.di.FragmentViewModelStoreOwnerProvider
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.enrollment.navigation.EnrollmentNavigationViewModel
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

internal class EnrollmentErrorFragment :
    MfaBaseFragment(HitTag.ENROLLMENT_SERVICE_NOT_AVAILABLE),
    ReactiveBehavior,
    RouterCallbackBehavior<EnrollmentErrorRouterCallback>,
    NavigationControllerFactory {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so clicks
     * must not be handled until the router observer has set it.
     */
    override lateinit var routerCallback: EnrollmentErrorRouterCallback

    /**
     * This same instance is passed to the navigation controller observer built in behaviors.
     */
    private val navigationViewModel: EnrollmentNavigationViewModel by scopedSharedViewModel(
        FragmentViewModelStoreOwnerProvider(this)
    )

    /**
     * The behaviors are registered as lifecycle observers in list order: reactive, router
     * callback, then navigation controller.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            RouterCallbackAwareObserver(
                this@EnrollmentErrorFragment,
                this@EnrollmentErrorFragment,
                EnrollmentErrorRouterCallback::class.java.simpleName
            ),
            createObserver(
                this@EnrollmentErrorFragment,
                navigationViewModel,
                NavigationControllerOption(
                    disableBack = true,
                    showNavigationIcon = false
                )
            )
        )
    }

    override val layoutId: Int
        get() = LayoutResources.enrollment_error_fragment

    /**
     * This calls requireView(), so it must run only while the fragment has a view, otherwise it
     * throws IllegalStateException.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(handleButtonClick().subscribeCompletable())
    }

    /**
     * Each tap is tracked with this fragment's taggage, rate-limited by throttleDefault and mapped
     * to handleClose(). The result completes only when the click stream ends, and an error from
     * any handleClose Completable terminates it.
     */
    private fun handleButtonClick(): Completable {
        return requireView().findViewById<ButtonLoader>(IdResources.button_close)
            .trackLoaderClicks(taggage)
            .toFlowable()
            .throttleDefault()
            .flatMapCompletable { routerCallback.handleClose() }
    }

}
