/*
 * Shows the blocked secure-key error screen and wires its create and help buttons through the
 * shared SecureKeyDialogs helpers. The fragment is passed to the observers in behaviors as its own
 * RouterCallbackBehavior and PermissionBinder. attachDisposable reads both lateinit fields, so it
 * must run after they are set and after the view is inflated. Each button builder returns a
 * Completable that it has not subscribed; attachDisposable subscribes both and stores them in the
 * supplied CompositeDisposable.
 */
package com.cysanex.cbankmfa.ui.securekey.blocked

import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.cbankmfa.IdResources
import com.cysanex.cbankmfa.LayoutResources
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.securekey.SecureKeyDialogs
import com.cysanex.cbankmfa.ui.securekey.SecureKeyRouter
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

class SecureKeyBlockedFragment :
        MfaBaseFragment(HitTag.ERROR_STATUS_BLOCKED),
        ReactiveBehavior,
        PermissionBinder,
        RouterCallbackBehavior<SecureKeyRouter>,
        SecureKeyDialogs {

    /**
     * Lateinit: reading it before it is assigned throws UninitializedPropertyAccessException, and
     * createCreateButtonAction reads it whenever attachDisposable runs.
     */
    override lateinit var routerCallback: SecureKeyRouter

    /**
     * Set only through bindReactivePermission and read only by createHelpButtonAction, so that
     * binding must happen before attachDisposable.
     */
    private lateinit var reactivePermission: RxPermissions

    // Lifecycle observers: reactive subscriptions, router callback binding and permission binding
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
                this@SecureKeyBlockedFragment.toObserver(),
                RouterCallbackAwareObserver(
                        this@SecureKeyBlockedFragment,
                        this@SecureKeyBlockedFragment,
                        SecureKeyRouter::class.java.simpleName
                ),
                createObserver(this@SecureKeyBlockedFragment)
        )
    }

    override val layoutId: Int get() = LayoutResources.securekey_blocked_fragment

    override fun bindReactivePermission(reactivePermission: RxPermissions) {
        this.reactivePermission = reactivePermission
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // subscribeCompletable subscribes each button Completable and returns its Disposable, so
        // disposing or clearing the composite ends both button subscriptions together.
        compositeDisposable.add(createCreateButtonAction().subscribeCompletable())
        compositeDisposable.add(createHelpButtonAction().subscribeCompletable())
    }

    private fun createCreateButtonAction(): Completable {
        // Looks up button_create through requireView, which throws IllegalStateException if the
        // fragment has no view at that moment.
        return SecureKeyDialogs.Helpers.bindCallCenterClick(
                this,
                requireView().findViewById(IdResources.button_create),
                routerCallback,
                taggage
        )
    }

    private fun createHelpButtonAction(): Completable {
        // Needs the bound RxPermissions and a Context from requireContext, so calling this while
        // the fragment is detached throws IllegalStateException.
        return SecureKeyDialogs.Helpers.bindNeedHelpTracking(
                this,
                requireView().findViewById(IdResources.button_help),
                requireContext(),
                reactivePermission,
                taggage
        )
    }
}
