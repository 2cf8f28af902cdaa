/*
 * Shows a logout dialog when the session times out. While the activity is resumed, it listens to a
 * session status stream from a view model resolved in its Koin scope. When the stream emits true,
 * it shows the dialog, wired to the current logout delegate. The subscription is cleared on every
 * resume before it is renewed, and again on stop, so no more than one subscription is live at a
 * time. A fade transition is applied when setup completes and when the activity finishes.
 */
package com.cysanex.bank.common.activity

import android.content.Intent
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.behaviors.airship.EventIdSource
import com.cysanex.bank.behaviors.orientation.OrientationBehaviorObserver
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.emptyBehaviors
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.ext.overrideTransition
import com.cysanex.bank.common.model.TransitionType
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.connexion.LaravelStoreViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope

abstract class AutoLogoutActivity : LayoutActivity(),
    OrientationHost,
    EventIdSource by AirshipAnalytics() {

    private val logoutDelegateProvider: LogoutDelegateProvider = LogoutDelegateProvider()
    val scopeProvider: ScopeHolder = ScopeHolder()

    private val behaviorsDelegate = emptyBehaviors()
    override val behaviors: List<LifecycleObserver> by behaviorsDelegate

    /**
     * Built from the boundObserver inherited from BehaviorAppCompatActivity, passing this activity
     * for both arguments.
     */
    private val orientationBehaviorDelegate = boundBehavior(boundObserver) { createObserver(this, this) }
    private val orientationBehavior: OrientationBehaviorObserver by orientationBehaviorDelegate

    /**
     * Resolved through koinScope, which subclasses may override to supply a different scope.
     */
    private val sessionViewModel: LaravelStoreViewModel by koinScope.viewModel(this)
    private val disposables = CompositeDisposable()
    /**
     * Read on each onResume, so a subclass that sets it to false before resuming gets no timeout
     * dialog.
     */
    protected var shouldSubscribe = true

    override fun onSetupComplete() {
        super.onSetupComplete()
        applyFadeTransition()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the fade is applied to the closing transition.
        applyFadeTransition()
    }

    open val koinScope: Scope
        get() = scopeProvider.scope

    protected open fun applyFadeTransition() {
        overrideTransition(type = TransitionType.FADE)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Clearing first keeps a pause and resume without a stop from stacking a second
        // subscription, which would show duplicate dialogs.
        disposables.clear()
        if (shouldSubscribe)
            disposables.add(
                sessionViewModel.getStatusStream()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { timedOut ->
                        if (timedOut)
                            // Only a true emission shows the dialog, and false is ignored;
                            // observeOn keeps the dialog on the main thread.
                            DialogHelper.showLogoutDialogWithDelegate(
                                this,
                                getString(R.string.ws_error_auto_deconnexion),
                                logoutDelegate
                            )
                    }
                    .subscribe())
    }

    open val logoutDelegate: LogoutImplDelegate
        get() = logoutDelegateProvider.logoutDelegate

    override fun onStop() {
        super.onStop()
        // Dropping the subscription here means no dialog is shown while the activity is not
        // visible.
        disposables.clear()
    }
}
