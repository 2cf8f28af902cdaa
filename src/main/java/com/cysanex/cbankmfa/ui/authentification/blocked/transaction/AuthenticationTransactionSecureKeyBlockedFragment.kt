/*
 * Shows the screen for a blocked secure key inside a transaction authentication flow, with a help
 * button and a quit button. Its behaviors list wires lifecycle observers for the router callback,
 * runtime permissions, Rx subscriptions and navigation. The permission object must be bound before
 * attachDisposable runs, because the help binding reads it. Both quit and the close path end in
 * routerCallback.dismiss() rather than finishing the activity.
 */
package com.cysanex.cbankmfa.ui.authentification.blocked.transaction

import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver as createObserver
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.common.reactive.subscribeObservable
import com.cysanex.bank.powertagcomponents.trackLoaderClicks
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinView
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.securekey.SecureKeyDialogs
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import kotlinx.android.synthetic.main.transaction_authentification_factor_blocked.button_help
import kotlinx.android.synthetic.main.transaction_authentification_factor_blocked.button_quit

/**
 * This screen is shown when the user is blocked from having a secure key
 */
internal class AuthenticationTransactionSecureKeyBlockedFragment :
    MfaBaseFragment(HitTag.AUTHENTICATION_TRANSACTION_SECURE_KEY_BLOCKED),
    ReactiveBehavior,
    PermissionBinder,
    SecureKeyDialogs,
    NavigationControllerFactory,
    RouterCallbackBehavior<AuthentFactorPinView> {

    /**
     * Lateinit, so any dismiss() call made before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var routerCallback: AuthentFactorPinView

    /**
     * Only assigned in bindReactivePermission; prepareHelpClickBinding reads it, so that binding
     * must happen before attachDisposable.
     */
    lateinit var reactivePermission: RxPermissions

    private val viewModel by scopedSharedViewModel<AuthentFactorPinViewModel>()

    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        // The last observer hides the navigation icon and disables back, so the user leaves this
        // screen through quit or the close menu.
        addObservers(*arrayOf<LifecycleObserver>(
            RouterCallbackAwareObserver(
                this@AuthenticationTransactionSecureKeyBlockedFragment,
                this@AuthenticationTransactionSecureKeyBlockedFragment,
                AuthentFactorPinView::class.java.simpleName
            ),
            createObserver(
                this@AuthenticationTransactionSecureKeyBlockedFragment
            ),
            toObserver(),
            createObserver(
                this@AuthenticationTransactionSecureKeyBlockedFragment,
                viewModel,
                NavigationControllerOption(
                    showNavigationIcon = false,
                    disableBack = true
                )
            ))
        )
    }

    override val layoutId: Int get() {
        return R.layout.transaction_authentification_factor_blocked
    }

    override val menuId: Int? get() {
        return R.menu.close_menu
    }

    override fun bindReactivePermission(reactivePermission: RxPermissions) {
        this.reactivePermission = reactivePermission
    }

    /**
     * Both subscriptions go into the supplied CompositeDisposable, so clearing it stops the help
     * and quit click handling together.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(prepareHelpClickBinding().subscribeCompletable())
        compositeDisposable.add(handleButtonQuitClick().subscribeObservable())
    }

    /**
     * Reached from the base closeScreen after onCloseRequested tags the close, so the close menu
     * dismisses through the router instead of finishing the activity.
     */
    override fun finishActivity() {
        routerCallback.dismiss()
    }

    fun prepareHelpClickBinding(): Completable {
        return SecureKeyDialogs.Helpers.bindNeedHelpTracking(
            this,
            button_help,
            requireContext(),
            reactivePermission,
            taggage
        )
    }

    /**
     * Each click is tracked with taggage before dismiss() runs; nothing happens until
     * attachDisposable subscribes to this Observable.
     */
    fun handleButtonQuitClick(): Observable<Unit> {
        return button_quit
            .trackLoaderClicks(taggage)
            .doOnNext { routerCallback.dismiss() }
    }

}
