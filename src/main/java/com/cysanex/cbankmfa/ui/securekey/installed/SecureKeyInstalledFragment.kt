/*
 * Displays the securekey_installed_fragment layout and turns its create and help buttons into
 * Completable actions whose subscriptions are held in a CompositeDisposable. The observers
 * registered in behaviors feed the fragment: bindReactivePermission stores the RxPermissions
 * handle, routerCallback holds a SecureKeyRouter, and attachDisposable builds and subscribes both
 * actions. The actions read reactivePermission and routerCallback, so both must be assigned before
 * attachDisposable runs. The button logic itself comes from createHelpAction and
 * buildSubmitAction, and taggage is passed to both.
 */
package com.cysanex.cbankmfa.ui.securekey.installed

import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.textview.FontTextView
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.securekey.SecureKeyDialogs
import com.cysanex.cbankmfa.ui.securekey.SecureKeyRouter
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

internal class SecureKeyInstalledFragment :
        MfaBaseFragment(HitTag.SECURE_KEY_INSTALLED),
        RouterCallbackBehavior<SecureKeyRouter>,
        ReactiveBehavior,
        PermissionBinder,
        SecureKeyDialogs {

    /* --- Local variables --- */

    private lateinit var reactivePermission: RxPermissions

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and
     * buildCreateAction reads it.
     */
    override lateinit var routerCallback: SecureKeyRouter

    /* --- Behaviors --- */

    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
                this@SecureKeyInstalledFragment.toObserver(),
                RouterCallbackAwareObserver(this@SecureKeyInstalledFragment, this@SecureKeyInstalledFragment, SecureKeyRouter::class.java.simpleName),
                this@SecureKeyInstalledFragment.createObserver(this@SecureKeyInstalledFragment)
        )
    }

    /* --- Fragment life--- */

    override val layoutId: Int get() = R.layout.securekey_installed_fragment

    /* --- Abstract binding --- */

    override fun bindReactivePermission(reactivePermission: RxPermissions) {
        this.reactivePermission = reactivePermission
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Both subscriptions go into one container, so disposing it cancels the create and help
        // actions together.
        compositeDisposable.add(buildCreateAction().subscribeCompletable())
        compositeDisposable.add(buildHelpAction().subscribeCompletable())
    }

    /* --- Actions --- */

    private fun buildHelpAction(): Completable {
        // The view is looked up on each call, and requireView throws if the fragment has no view
        // yet.
        val help: FontTextView = requireView().findViewById(R.id.button_help)

        return help.createHelpAction(requireContext(), reactivePermission, taggage)
    }

    private fun buildCreateAction(): Completable {
        val button: ButtonLoader = requireView().findViewById(R.id.button_create)

        return button.buildSubmitAction(routerCallback, taggage)
    }
}
