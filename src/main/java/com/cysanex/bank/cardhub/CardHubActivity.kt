/*
 * Hosts the card hub screens: a navigation host with a toolbar, a loading spinner and an error
 * route. In onCreate it asks the view model to load the user's cards. attachDisposable subscribes,
 * on the main thread, to the view model's loading, error and account number streams. Loading shows
 * or hides the spinner, any error navigates to the error fragment, and the account number becomes
 * the action bar subtitle. The navigation observer passes in the NavController through
 * setNavController, and this must happen before the first error arrives.
 */
package com.cysanex.bank.cardhub

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.activity.BindingActivity
import com.cysanex.bank.common.behaviors.builder
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.view.upIcon
import com.cysanex.bank.databinding.CardHubBinding
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardHubActivity : BindingActivity<CardHubBinding>(), OrientationHost, NavControllerConsumer,
    ReactiveBehavior {

    // Declared before the behaviors so it is set up when they are built
    private val viewModel by scope.viewModel<CardHubViewModel>(this)

    /**
     * Three observers are built here: the reactive one, the orientation one and the navigation
     * one. The navigation observer gets the view model as its nav options and finish() as its
     * trailing callback.
     */
    override val behaviors by builder {
        addObservers(
            toObserver(),
            createObserver(this@CardHubActivity),
            create(
                activity = this@CardHubActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.cardHubToolbar,
                startDestinationId = R.navigation.card_hub_graph,
                drawableResource = upIcon,
                navOptions = viewModel
            ) { finish() },
        )
    }

    /**
     * Set only through setNavController. Reading it in onError before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    /** Provides the [LogoutImplDelegate] used in this activity */
    private val logoutDelegateProvider = LogoutDelegateProvider()

    /** Static functions for a parent [CardHubActivity]*/
    companion object {

        /**
         * Creates a new [Intent] and starts a [CardHubActivity]
         */
        fun start(context: Context?) {
            // The Intent is built even for a null context, but startActivity is then skipped by
            // the safe call, so nothing opens.
            val intent = Intent(context, CardHubActivity::class.java)
            context?.startActivity(intent)
        }
    }

    private inline val CardHubActivity.binding
        get() = binding

    override fun setNavController(navController: NavController) {
        this.navController = navController
    }

    override fun createBindingInflater(): (LayoutInflater) -> CardHubBinding = {
        CardHubBinding.inflate(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated activity, for example after rotation, loads the
        // cards again.
        viewModel.loadUserCards()
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        with(viewModel) {
            // Each subscription goes into the given composite, so disposing that composite stops
            // all three streams together.
            compositeDisposable.add(
                isLoading
                    .flowableOnMainThread()
                    .doOnNext(::onLoadingChanged)
                    .subscribeFlowable()
            )

            compositeDisposable.add(
                errorSubject
                    .flowableOnMainThread()
                    .doOnNext(::onError)
                    .subscribeFlowable()
            )

            compositeDisposable.add(
                accountNumberSubject
                    .flowableOnMainThread()
                    .doOnNext(::onAccountNumberChanged)
                    .subscribeFlowable()
            )
        }
    }

    private fun onLoadingChanged(isLoading: Boolean?) {
        // A null value counts as not loading. GONE also removes the spinner from the layout, not
        // just from view.
        binding.cardHubSpinner.setVisibility(if(isLoading == true) View.VISIBLE else View.GONE)
    }

    private fun onError(error: Throwable) {
        // The throwable itself is ignored, so every error, whatever its kind, leads to the same
        // error screen.
        navController.navigate(R.id.cardHubErrorFragment)
    }

    private fun onAccountNumberChanged(accountNumber: String) {
        // If there is no support action bar, no subtitle is set.
        supportActionBar?.apply {
            subtitle = getString(R.string.card_hub_account_number_subtitle, accountNumber)
        }
    }

    /**
     * Returning null means this activity supplies no options menu resource.
     */
    override val optionsMenuId: Int?
        get() = null

    override fun getLogoutDelegate(): LogoutImplDelegate = logoutDelegateProvider.logoutDelegate
}
