/*
 * Shows the forgotten secure-key screen and binds the same create and help buttons as the blocked
 * screen through SecureKeyDialogs. It also adds a navigation-controller observer built from a
 * shared AuthentFactorPinViewModel. The router callback and RxPermissions are lateinit fields that
 * the button builders read, so attachDisposable must run after both are set and the view exists.
 * Here each builder subscribes its own Completable and returns the Disposable, which
 * attachDisposable collects in the composite.
 */
package com.cysanex.cbankmfa.ui.securekey.forgotten

import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.cbankmfa.IdResources
import com.cysanex.cbankmfa.LayoutResources
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.securekey.SecureKeyDialogs
import com.cysanex.cbankmfa.ui.securekey.SecureKeyRouter
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class SecureKeyForgottenFragment :
        MfaBaseFragment(HitTag.SECURE_KEY_FORGOTTEN),
        ReactiveBehavior,
        PermissionBinder,
        RouterCallbackBehavior<SecureKeyRouter>,
        NavigationControllerFactory,
        SecureKeyDialogs {

    /**
     * Must be assigned before attachDisposable, because createCreateButtonAction passes it to
     * bindCallCenterClick; an earlier read throws UninitializedPropertyAccessException.
     */
    override lateinit var routerCallback: SecureKeyRouter

    /**
     * Assigned only in bindReactivePermission and read only by createHelpButtonAction.
     */
    private lateinit var reactivePermission: RxPermissions

    /**
     * Resolved by the scopedSharedViewModel delegate with scope; its only use in this class is the
     * second createObserver call in behaviors.
     */
    private val viewModel: AuthentFactorPinViewModel by scopedSharedViewModel(scope)

    // Lifecycle observers: reactive subscriptions, router callback, permissions and navigation controller
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        // The two createObserver calls differ: the first is the imported permission function
        // taking the fragment, while the second is called on the fragment itself and also receives
        // the view model.
        addObservers(
                this@SecureKeyForgottenFragment.toObserver(),
                RouterCallbackAwareObserver(
                        this@SecureKeyForgottenFragment,
                        this@SecureKeyForgottenFragment,
                        SecureKeyRouter::class.java.simpleName
                ),
                createObserver(this@SecureKeyForgottenFragment),
                this@SecureKeyForgottenFragment.createObserver(
                        this@SecureKeyForgottenFragment,
                        this@SecureKeyForgottenFragment.viewModel
                )
        )
    }

    override val layoutId: Int get() = LayoutResources.secure_key_forgotten

    override fun bindReactivePermission(reactivePermission: RxPermissions) {
        this.reactivePermission = reactivePermission
    }

    /**
     * Arguments are evaluated in order, so the help subscription starts before the create one;
     * addAll keeps both Disposables, so disposing the composite ends them together.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.addAll(
                createHelpButtonAction(),
                createCreateButtonAction()
        )
    }

    private fun createCreateButtonAction(): Disposable {
        // Looks up button_create with requireView, so this throws IllegalStateException if it is
        // called when the fragment has no view.
        return SecureKeyDialogs.Helpers.bindCallCenterClick(
                this,
                requireView().findViewById(IdResources.button_create),
                routerCallback,
                taggage
        ).subscribe()
    }

    private fun createHelpButtonAction(): Disposable {
        // Unlike the blocked screen, subscribe() is called here with no callbacks, and the
        // Disposable is returned rather than the Completable.
        return SecureKeyDialogs.Helpers.bindNeedHelpTracking(
                this,
                requireView().findViewById(IdResources.button_help),
                requireContext(),
                reactivePermission,
                taggage
        ).subscribe()
    }
}
