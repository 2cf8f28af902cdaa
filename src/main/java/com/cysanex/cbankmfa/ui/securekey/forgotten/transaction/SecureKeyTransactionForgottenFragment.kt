/*
 * Shows the transaction_secure_key_forgotten layout and sets up its behavior through three
 * lifecycle observers: reactive events, permission results routed to the phone assist view, and a
 * navigation controller bound to the shared AuthentFactorPinViewModel. The observer list reads the
 * view, so it can only be built once the fragment's view exists. Closing the screen goes back one
 * step in the navigation graph instead of finishing the activity.
 */
package com.cysanex.cbankmfa.ui.securekey.forgotten.transaction

import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver as createObserver
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.components.assist.PhoneAssist
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable

internal class SecureKeyTransactionForgottenFragment :
        MfaBaseFragment(HitTag.SECURE_KEY_TRANSACTION_FORGOTTEN),
        ReactiveBehavior,
        PermissionBinder,
        NavigationControllerFactory {

    /**
     * Resolved through the base fragment's scope, and the same instance is handed to the
     * navigation behavior below.
     */
    private val viewModel: AuthentFactorPinViewModel by scopedSharedViewModel(scope)

    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        // requireView throws if the fragment has no view yet, so this list must not be built
        // before view creation.
        val phone: PhoneAssist = requireView().findViewById(R.id.phone_securecode_assist)

        addObservers(
                this@SecureKeyTransactionForgottenFragment.toObserver(), // reactive events
                this@SecureKeyTransactionForgottenFragment.createObserver(this@SecureKeyTransactionForgottenFragment, phone), // permission results
                navigation(viewModel, NavigationControllerOption(showNavigationIcon = false, disableBack = true)) // Navigation
        )
    }

    override val layoutId: Int get() = R.layout.transaction_secure_key_forgotten

    override fun finishActivity() {
        // Pops this destination through the NavController rather than finishing the host activity.
        findNavController().navigateUp()
    }

    override fun bindReactivePermission(reactivePermission: RxPermissions) {
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
    }
}
