/*
 * Base activity that inflates a view binding in onCreate through the subclass's inflater function
 * and exposes it through a getter that throws when no binding is held. While resumed, it
 * subscribes to the status stream of the scoped LaravelStoreViewModel and shows the auto-logout
 * dialog when the stream emits true; onStop drops that subscription. It also gates screens on a
 * connection: the app counts as connected in application mode or when SavingsManager holds user
 * data. Otherwise it starts a given intent for a result with SessionActivity's request code. Each
 * finish also requests a fade transition.
 */
package com.cysanex.bank.common.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleObserver
import androidx.viewbinding.ViewBinding
import com.cysanex.bank.CarrefourBankApplication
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
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.ext.overrideTransition
import com.cysanex.bank.common.manager.SavingsManager
import com.cysanex.bank.common.model.TransitionType
import com.cysanex.bank.common.utils.DialogHelper.showLogoutDialogWithDelegate
import com.cysanex.bank.connexion.ConnectActivity
import com.cysanex.bank.connexion.LaravelStoreViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BindingActivity<T : ViewBinding> : BehaviorAppCompatActivity(), OrientationHost,
    EventIdSource by AirshipAnalytics() {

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
     * Resolved from scope, which is open, so a subclass that overrides scope also changes where
     * this view model comes from.
     */
    val connectViewModel by scope.viewModel<LaravelStoreViewModel>(this)
    /**
     * Created lazily on first use because it needs this activity as its argument.
     */
    val connectionManager by lazy { SavingsManager(this) }
    private val disposables = CompositeDisposable()
    open fun getLogoutDelegate(): LogoutImplDelegate = logoutDelegate.logoutDelegate

    //region Activity Override
    private var _binding : T? = null

    /**
     * Subclasses return a binding's inflate function; onCreate calls it once with layoutInflater.
     */
    abstract fun createBindingInflater(): (LayoutInflater) -> T

    /**
     * Returns a value only between onCreate and onDestroy, while _binding is set; otherwise it
     * throws LocalizedException.
     */
    val binding: T get() = _binding ?: throw LocalizedException("Do not use binding before onCreateView or after onDestroyView")

    /**
     * Requests only the fade transition; it does not finish the activity by itself.
     */
    open fun finishWithFade() {
        overrideTransition(TransitionType.FADE)
    }

    override fun onSetupComplete() {
        super.onSetupComplete()
        finishWithFade()
    }

    override fun finish() {
        super.finish()
        // The fade is requested after super.finish, so it goes with this activity's closing.
        finishWithFade()
    }

    /**
     * Subclasses set this to false to skip the auto-logout subscription in onResume.
     */
    open var subscribeOnResume = true

    /**
     * For example, with application mode off and no stored user data, this returns false; if
     * either condition holds, it returns true.
     */
    open fun isConnected() = CarrefourBankApplication.instance.isApplicationMode || connectionManager.hasUserData()

    open fun requireConnection() = requireConnectionFor(Intent(this, ConnectActivity::class.java))

    /**
     * Returns false after launching nextScreenIntent for a result when neither application mode
     * nor user data is present, so the caller should stop; otherwise it returns true and starts
     * nothing.
     */
    open fun requireConnectionFor(nextScreenIntent: Intent): Boolean {
        if (!CarrefourBankApplication.instance.isApplicationMode && !connectionManager.hasUserData()) {
            startActivityForResult(nextScreenIntent, SessionActivity.CONNECTION_REQUEST_CODE)
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set as the content view and then stored, so the getter works from the end
        // of onCreate onward.
        val binding = createBindingInflater()(layoutInflater)
        setContentView(binding.root)
        this._binding = binding
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy, so any later use of binding throws instead of touching a
        // detached view tree.
        _binding = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        if (subscribeOnResume) {
            // The subscription replaces any earlier one on each resume and is cleared in onStop.
            // The auto-logout dialog can appear only while the activity is visible.
            disposables.clear()
            disposables.add(
                connectViewModel
                    .getStatusStream()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext {
                        // Every emitted value goes here; only true values lead to a dialog.
                        showAutoLogoutError(it)
                    }
                    .subscribe()
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Ends the status subscription, so no dialog is requested while the activity is stopped.
        disposables.clear()
    }

    /**
     * Shows the localized auto-logout message through the activity's logout delegate, which
     * subclasses can replace by overriding getLogoutDelegate.
     */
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
}
