/*
 * Shows the enrollment confirmation screen with the device name and a main action button whose
 * clicks are handed to the router callback. The behaviors block wires four lifecycle observers:
 * reactive subscriptions, a navigation controller, the navigation bar backed by a shared
 * navigation view model, and the observer that binds routerCallback. Once subscriptions are
 * attached, the click stream and a single closeEnrollment() call run under the fragment's
 * CompositeDisposable. The close menu item finishes the hosting activity.
 */
package com.cysanex.cbankmfa.ui.enrollment.confirmed

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.navArgs
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationbar.NavigationBarBehavior
import com.cysanex.bank.common.behaviors.navigationbar.NavigationBarBehaviorImpl
import com.cysanex.bank.common.behaviors.navigationbar.createObserver as createNavigationBarObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.ext.extension_device.getDeviceInformation
import com.cysanex.bank.common.ext.setOnClickCallback
import com.cysanex.bank.common.notifiers.error.ErrorListener
import com.cysanex.bank.common.notifiers.error.ErrorNotifier
import com.cysanex.bank.common.notifiers.error.errorListener
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.common.reactive.subscribeCompletableReporting
import com.cysanex.bank.common.reactive.throttleDefault
import com.cysanex.bank.common.reactive.toFlowable2
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.textview.FontTextView
import com.cysanex.bank.powertagcomponents.trackLoaderClicks
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.di.FragmentViewModelStoreOwnerProvider
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.enrollment.navigation.EnrollmentNavigationViewModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

class EnrollmentConfirmedFragment : MfaBaseFragment(HitTag.ENROLLMENT_CONFIRMED), ReactiveBehavior,
    NavigationControllerFactory, RouterCallbackBehavior<ConfirmedRouterCallback>,
    NavigationBarBehavior by NavigationBarBehaviorImpl(currentPage = 5), ErrorNotifier {

    private val navArgs: EnrollmentConfirmedFragmentArgs by navArgs()

    /**
     * Must be assigned before onViewCreated runs, since that method calls onViewReady() on it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var routerCallback: ConfirmedRouterCallback

    override val layoutId: Int = R.layout.enrollment_confirmed_fragment
    override val menuId: Int? = R.menu.close_menu

    /**
     * Resolved with the fragment's scope and this fragment as view-model store owner. It is shared
     * by the navigation controller and navigation bar observers below.
     */
    private val navigationViewModel: EnrollmentNavigationViewModel by scopedSharedViewModel(
        scope = scope,
        viewModelStoreOwnerProvider = FragmentViewModelStoreOwnerProvider(this)
    )

    override val errorListener: ErrorListener by errorListener()

    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        // Dependencies
        val reactiveBehavior: LifecycleObserver = this@EnrollmentConfirmedFragment.toObserver(
        )

        // Hides the navigation icon and disables back on this final screen.
        val navControllerBehavior: NavigationControllerBehaviorObserver =
            createObserver(
                lifecycleOwner = this@EnrollmentConfirmedFragment,
                controller = navigationViewModel,
                option = NavigationControllerOption(
                    showNavigationIcon = false,
                    disableBack = true
                )
            )

        val navBarBehavior: LifecycleObserver = this@EnrollmentConfirmedFragment.createNavigationBarObserver(
            viewModel = navigationViewModel
        )

        val routerCallbackAwareObserver: RouterCallbackAwareObserver<ConfirmedRouterCallback>
                = RouterCallbackAwareObserver(
            fragment = this@EnrollmentConfirmedFragment,
            routerCallbackBehavior = this@EnrollmentConfirmedFragment,
            className = ConfirmedRouterCallback::class.java.simpleName
        )

        // Register controllers
        addObservers(
            reactiveBehavior,
            navControllerBehavior,
            navBarBehavior,
            routerCallbackAwareObserver
        )
    }

    /**
     * Both streams are added to the same CompositeDisposable, so they stop together when it is
     * disposed. Only the click stream passes this fragment, as ErrorNotifier, to
     * subscribeCompletableReporting.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.addAll(
            // Communicate intents with View
            buildEnrollmentSucceedAction().subscribeCompletableReporting(this),
            handleOnViewCreated().subscribeCompletable()
        )
    }

    /**
     * Each click is tracked through the taggage service, throttled, and then turned into
     * enrollmentSucceed(). With flatMapCompletable, a new click that passes the throttle starts
     * another call even if an earlier one is still running.
     */
    private fun buildEnrollmentSucceedAction() = requireView().findViewById<ButtonLoader>(R.id.button_client_space).trackLoaderClicks(
        mfaPowerTagService = taggage
    )
        .toFlowable2()
        .throttleDefault()
        .flatMapCompletable {
            // Delegate to app
            routerCallback.enrollmentSucceed()
        }

    /**
     * Emits one Unit and maps it to closeEnrollment(), so the router is asked to close once each
     * time the returned Completable is subscribed.
     */
    private fun handleOnViewCreated(): Completable = Flowable.just(Unit).flatMapCompletable { routerCallback.closeEnrollment() }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // activity is null once the fragment is detached, in which case the click does nothing.
        menu.findItem(R.id.menu_action_close).setOnClickCallback {
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        routerCallback.onViewReady()
        handleOnViewCreated()
        // The subtitle shows the device name only while a context is available; otherwise it keeps
        // whatever the layout set.
        context?.let {
            requireView().findViewById<FontTextView>(R.id.subtitle).text = it.getDeviceInformation().name
        }
        // In the forgot-password workflow only the label changes to close; the button still
        // triggers enrollmentSucceed() through the click stream.
        if (navArgs.forgotPasswordWorkflow) {
            requireView().findViewById<ButtonLoader>(R.id.button_client_space).label = resources.getString(R.string.close)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
