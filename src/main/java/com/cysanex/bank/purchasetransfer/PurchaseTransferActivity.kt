/*
 * Runs a multi-step purchase-transfer flow inside a navigation host and keeps the screen and the
 * view model in step with each other. The view model's step stream drives navigation through
 * handleStep, and each destination change reports the reached step back through goToStep. Both
 * sides compare steps before acting, so one move does not echo back and forth. The card type is
 * read from the launch intent in onCreate, and the credit pass is then loaded on every onResume
 * when requireConnection returns true. The progress bar and spinner are refreshed from the view
 * model's streams.
 */
package com.cysanex.bank.purchasetransfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.OrientationBehaviorImpl
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.common.activity.BindingActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.reactive.onMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.utils.bindLogoutAction
import com.cysanex.bank.common.view.backIcon
import com.cysanex.bank.databinding.ActivityPurchaseTransferBinding
import com.cysanex.bank.purchasetransfer.enums.CardType
import com.cysanex.bank.purchasetransfer.enums.PurchaseTransferStep
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseTransferActivity :
        BindingActivity<ActivityPurchaseTransferBinding>(),
    ReactiveBehavior,
        OrientationHost,
        NavControllerConsumer {

    companion object {
        /**
         * Intent extra key whose string value must match a CardType constant name; onCreate reads
         * it.
         */
        private const val PURCHASE_TRANSFER_CARD_TYPE_ARG = "PURCHASE_TRANSFER_CARD_TYPE_ARG"
    }

    private val logoutDelegate = LogoutDelegateProvider()
    private val viewModel: PurchaseTransferViewModel by scope.viewModel(this)
    private lateinit var navController: NavController
    /**
     * Holds NONE only until onCreate parses the intent extra, so onResume always sees the parsed
     * value.
     */
    private var cardType: CardType = CardType.NONE

    /**
     * The navigation behavior receives the host id, toolbar, graph, back icon and view model; its
     * back action finishes this screen instead of popping a destination.
     */
    override val behaviors by behaviorsOf {
        addObservers(
            toObserver(),
            OrientationBehaviorImpl(this@PurchaseTransferActivity, this@PurchaseTransferActivity),
            this@PurchaseTransferActivity.create(
                this@PurchaseTransferActivity,
                R.id.nav_host_fragment,
                R.id.purchaseTransferToolbar,
                R.navigation.purchase_transfer_graph,
                backIcon,
                viewModel,
                backAction = { finish() }
            )
        )
    }
    override fun getObservers(): List<LifecycleObserver> = behaviors

    override fun setNavController(navController: NavController) {
        this.navController = navController
        // Every destination change, including ones handleStep did not start, is reported to
        // onDestinationChanged so the view model's step follows the visible screen.
        this.navController.addOnDestinationChangedListener(this::onDestinationChanged)
    }

    override fun getLogoutDelegate(): LogoutImplDelegate = logoutDelegate.logoutDelegate

    override val optionsMenuId: Int? get() = R.menu.cbank_disconnection_menu

    override fun createBindingInflater(): (LayoutInflater) -> ActivityPurchaseTransferBinding =
        ActivityPurchaseTransferBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.purchase_transfer_title)

        // An unknown or missing card type falls back to CASH
        cardType = runCatching {
            // A missing extra becomes "", and valueOf("") throws, so the result is CASH; an extra
            // of "NONE" parses normally and yields NONE.
            CardType.valueOf(
                intent?.getStringExtra(PURCHASE_TRANSFER_CARD_TYPE_ARG) ?: ""
            )
        }.getOrDefault(CardType.CASH)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // A null menu or a menu without the shutdown item leaves logout unbound.
        menu?.findItem(R.id.menu_action_shutdown)?.let {
            it.bindLogoutAction(this, binding.spinner, getLogoutDelegate())
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to this screen reloads the credit
        // pass for the same card type.
        if (requireConnection()) {
            viewModel.loadCreditPass(cardType)
        }
    }

    /**
     * Every stream is switched to the main thread because each handler changes views.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(
            viewModel
                .progress
                .onMainThread()
                .doOnNext(this::updateProgress)
                .subscribeFlowable()
        )

        compositeDisposable.add(
            viewModel
                .loadingSubject
                .onMainThread()
                .doOnNext(this::updateSpinner)
                .subscribeFlowable()
        )

        // navigationState replays its latest step to a new subscriber, so a resubscribed screen
        // immediately moves to the current step.
        compositeDisposable.add(
            viewModel
                .navigationState
                .onMainThread()
                .doOnNext(this::handleStep)
                .subscribeFlowable()
        )
    }

    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Destinations with no matching step give null and are ignored.
        val currentStep = PurchaseTransferStep.fromFragmentId(destination.id)
        currentStep?.let {
            viewModel.goToStep(it)
        }
    }

    private fun updateProgress(value: Int) =
        binding.progressBar.setProgressAnimated(value)

    private fun updateSpinner(value: Boolean) {
        binding.spinner.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * If the view model emits Confirmation while Amount is shown, this navigates. The resulting
     * destination change calls goToStep(Confirmation), which offers nothing because that is
     * already the latest value, so the exchange stops.
     */
    private fun handleStep(value: PurchaseTransferStep) {
        binding.progressBar.visibility =
            if (value == PurchaseTransferStep.Error) View.GONE
            else View.VISIBLE

        // With no current destination, currentStep is null, so every value triggers a navigation.
        val currentDestinationId = navController.currentDestination?.id
        val currentStep = currentDestinationId?.let { PurchaseTransferStep.fromFragmentId(it) }

        if (currentStep != value) {
            navController.navigate(value.fragmentId)
        }
    }
}
