/*
 * Base for layout-backed activities that adds the same session handling as BindingActivity: it
 * listens to the LaravelStoreViewModel status stream between onResume and onStop and shows the
 * auto-logout dialog on a true value. Unlike BindingActivity, it has no view binding and no
 * connection checks. It requests a fade transition on each finish. Its companion object holds the
 * request code that BindingActivity.requireConnectionFor uses when it starts the connection
 * screen.
 */
package com.cysanex.bank.common.activity

import android.content.Intent
import androidx.lifecycle.LifecycleObserver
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
import com.cysanex.bank.common.utils.DialogHelper.showLogoutDialogWithDelegate
import com.cysanex.bank.connexion.LaravelStoreViewModel
import com.cysanex.bank.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class SessionActivity : LayoutActivity(), OrientationHost, EventIdSource by AirshipAnalytics() {

    override val behaviors: List<LifecycleObserver> by emptyBehaviors()

    val orientationBehavior: OrientationBehaviorObserver by boundBehavior(boundObserver) {
        createObserver(
            this,
            this
        )
    }

    private val logoutDelegate = LogoutDelegateProvider()

    private val scopeHolder = ScopeHolder()

    open val scope get() = scopeHolder.scope

    /**
     * Resolved from the open scope property, so overriding scope in a subclass changes the source
     * of this view model.
     */
    val connectViewModel by scope.viewModel<LaravelStoreViewModel>(this)

    private val disposables = CompositeDisposable()
    open fun getLogoutDelegate(): LogoutImplDelegate = logoutDelegate.logoutDelegate

    //region Activity Override

    open fun finishWithFade() {
        overrideTransition(TransitionType.FADE)
    }

    override fun onSetupComplete() {
        super.onSetupComplete()
        finishWithFade()
    }

    override fun finish() {
        super.finish()
        finishWithFade()
    }

    /**
     * Setting this to false in a subclass turns off the status subscription and so the auto-logout
     * dialog.
     */
    open var subscribeOnResume = true

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        if (subscribeOnResume) {
            // Clearing first keeps at most one live subscription when onResume runs again without
            // a matching onStop.
            disposables.clear()
            disposables.add(
                connectViewModel
                    .getStatusStream()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext {
                        // false values are ignored by showAutoLogoutError, so only true values
                        // show the dialog.
                        showAutoLogoutError(it)
                    }
                    .subscribe()
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Drops the subscription, so nothing tries to show a dialog while the activity is not
        // visible.
        disposables.clear()
    }

    private fun showAutoLogoutError(isLogoutError: Boolean) {
        if (isLogoutError) {
            showLogoutDialogWithDelegate(
                this,
                getString(R.string.ws_error_auto_deconnexion),
                getLogoutDelegate()
            )
        }
    }
    //endregion

    companion object {
        /**
         * Passed to startActivityForResult by BindingActivity.requireConnectionFor; a result
         * handler would match on this value.
         */
        const val CONNECTION_REQUEST_CODE = 1
    }
}
