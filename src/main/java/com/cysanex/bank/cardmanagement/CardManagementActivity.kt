/*
 * Hosts the card management navigation graph, with a toolbar, a loading spinner and a logout menu
 * item. The lifecycle behaviors wire up reactive subscriptions, orientation handling and a
 * navigation host. That host's back action closes the screen on the root fragment and navigates up
 * anywhere else. attachDisposable ties the view model's loading and error streams and the
 * unpaid-notice check to the spinner, error dialogs and a snackbar, adding each subscription to
 * the supplied CompositeDisposable. Results for request codes 200 and 201 push true into the view
 * model's fetching subject to trigger a new fetch.
 */
package com.cysanex.bank.cardmanagement

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController

import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.business.services.UnpaidNoticeService
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.exception.AutoLogoutException
import com.cysanex.bank.common.exception.CBQException
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.utils.ErrorDialogs
import com.cysanex.bank.common.utils.bindLogoutAction
import com.cysanex.bank.common.view.backIcon
import com.cysanex.bank.profile.ProfileEditActivity
import com.cysanex.bank.rgpd.editingprofile.EditingProfileNumEmailFragment
import com.cysanex.bank.rgpd.editingprofile.RgpdEditingListener
import com.cysanex.bank.rgpd.model.editing.EditingRouter
import com.cysanex.cbankmfa.taggage.MfaPowerTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinView

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.koin.androidx.viewmodel.ext.android.viewModel

class CardManagementActivity : ProfileEditActivity(),
    ReactiveBehavior,
    NavControllerConsumer,
    EditingRouter,
    RgpdEditingListener,
    AuthentFactorPinView,
    EditingProfileNumEmailFragment.EditingLoading,
    OrientationHost {

    /**
     * A single provider whose delegate is shared by getLogoutDelegate, the shutdown menu item and
     * the error dialogs.
     */
    private val logoutDelegateProvider = LogoutDelegateProvider()

    /**
     * The same view model instance is handed to the navigation behavior and observed in
     * attachDisposable.
     */
    private val cardManagementViewModel by scope.viewModel<CardManagementViewModel>(this)
    private val unpaidService by scope.inject<UnpaidNoticeService>()

    /**
     * Renames the generated setter so it does not share a JVM signature with the setNavController
     * override below.
     */
    @set:JvmName("assignNavController")
    lateinit var navController: NavController

    /**
     * Keeps the last error dialog so that a second error does not stack another dialog and onPause
     * can dismiss it.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Three observers are registered: the reactive one, the orientation one, and the navigation
     * host built on nav_host_fragment, the toolbar and card_management_graph.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(this@CardManagementActivity),
            create(
                this@CardManagementActivity,
                R.id.nav_host_fragment,
                R.id.toolbar,
                R.navigation.card_management_graph,
                backIcon,
                cardManagementViewModel
            ) {
                // navController is lateinit, so this back handler relies on setNavController
                // having run first.
                if (isOnCardManagementFragment()) {
                    (this@CardManagementActivity).finish()
                } else {
                    navController.navigateUp()
                }
            }
        )
    }

    override val layoutResId: Int get() = R.layout.activity_host_scrollable_loading_v2
    override val optionsMenuId: Int? get() = R.menu.cbank_disconnection_menu
    override fun getLogoutDelegate(): LogoutImplDelegate {
        return logoutDelegateProvider.logoutDelegate
    }

    /**
     * On each navigation change callback, the host moves to the card management fragment.
     */
    override fun onNavigationChanged(navController: NavController) {
        navController.navigate(R.id.cardManagementFragment)
    }

    override fun setNavController(navController: NavController) {
        this.navController = navController
    }

    /**
     * resultCode is not checked, so a cancelled result for 200 or 201 still triggers a refetch.
     */
    private fun handleRequestResult(requestCode: Int, resultCode: Int) {
        // Results of these two requests trigger a new fetch
        if (requestCode == 200 || requestCode == 201) {
            cardManagementViewModel.fetching.onNext(true)
        }
    }

    private fun isOnCardManagementFragment(): Boolean =
        navController.currentDestination
            ?.id == R.id.cardManagementFragment

    /**
     * INVISIBLE rather than GONE keeps the spinner's space in the layout while it is hidden.
     */
    override fun onLoadingChanged(loading: Boolean) {
        (if (loading) View.VISIBLE else View.INVISIBLE).let { findViewById<LinearLayout>(ViewIds.spinner).visibility = it }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The refetch is requested before the superclass handles the result.
        handleRequestResult(requestCode, resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        // After dismissal isShowing is false, so the next AutoLogoutException error can show a new
        // dialog.
        alertDialog?.dismiss()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            // The logout action is bound only when the menu contains the shutdown item; it shows
            // the spinner while it works.
            findItem(R.id.menu_action_shutdown)?.let {
                it.bindLogoutAction(this@CardManagementActivity, findViewById<LinearLayout>(ViewIds.spinner), getLogoutDelegate())
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    companion object {
        /**
         * Starts this screen with no extras; when context is null, startActivity is skipped.
         */
        fun launch(
            context: Context?
        ) {
            val loginAccountIntent = Intent(
                context,
                CardManagementActivity::class.java
            )
            context?.startActivity(loginAccountIntent)
        }
    }

    /**
     * The authentication callbacks complete at once, with no follow-up action on success or on
     * block.
     */
    override val onSuccess: Completable
        get() = Completable.complete()

    override val onBlocked: Completable
        get() = Completable.complete()

    override fun sendTag(powerTag: MfaPowerTag) {
    }
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // The loading stream is moved to the main thread before it toggles the spinner.
        cardManagementViewModel.isLoading
            .flowableOnMainThread()
            .doOnNext(this::onLoadingChanged)
            .subscribeFlowable()
            .also(compositeDisposable::add)

        // Only AutoLogoutException errors reach the dialog, and every other error is dropped here.
        // The cast requires AutoLogoutException to be a CBQException.
        cardManagementViewModel.errors
            .filter { it is AutoLogoutException }
            .map { it as CBQException }
            .flowableOnMainThread()
            .doOnNext { error ->
                if (alertDialog?.isShowing != true) {
                    // A dialog is built only when none is currently showing.
                    alertDialog = ErrorDialogs.builder(this, error, getLogoutDelegate()).show()
                }
            }
            .subscribeFlowable()
            .also(compositeDisposable::add)

        // The status check runs on the io scheduler and its result is handled on the main thread.
        // The snackbar appears only when the Completable completes, not when it errors.
        unpaidService.observeUnpaidStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                unpaidService.buildUnpaidSnackbar(findViewById<ConstraintLayout>(ViewIds.root_rgpd_layout), this)
                    .show()
            }
            .subscribeCompletable()
            .also(compositeDisposable::add)

    }
}
