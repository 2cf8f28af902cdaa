/*
 * Lets the user pick one of their savings accounts and routes to the screen for the current mode:
 * statements, a deposit or account details. The mode comes from the launching intent and is
 * repackaged into navigation args, which feed both the view model and the modal navigation host
 * that shows the list. attachDisposable subscribes to two view-model streams. The loaded-results
 * stream skips the list when there are zero or one accounts, and the selection stream handles the
 * user's taps. Child screens start with request code 2, and an empty account list ends this screen
 * with result code 4.
 */
package com.cysanex.bank.hub.multiepargne

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.navigation.NavController
import com.cysanex.bank.AccountGraphArgs
import com.cysanex.bank.HubEpargneGraphArgs
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.behaviors.modal.ModalNavigationBehaviorObserver
import com.cysanex.bank.common.activity.AutoLogoutActivity
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehaviorObserver
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.deposit.DepositActivity
import com.cysanex.bank.deposit.dialog.DepositDialogFragment
import com.cysanex.bank.ereleve.EReleveActivity
import com.cysanex.bank.hub.assurances.avenir.HubCarrefourAvenirActivity
import com.cysanex.bank.hub.assurances.horizon.HubCarrefourHorizonsActivity
import com.cysanex.bank.hub.assurances.perspective_dsk.HubCarrefourPerspectivesDSKActivity
import com.cysanex.bank.hub.compteaterme.HubCompteATermeActivity
import com.cysanex.bank.hub.compteepargnepass.HubCompteEpargnePassActivity
import com.cysanex.bank.hub.comptesurlivret.HubLivretCarrefourBanqueActivity
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO
import com.cysanex.bank.hub.epargnelibrecarrefour.HubEpargneLibreCarrefourActivity
import com.cysanex.bank.hub.multiepargne.model.HubMultiEpargneDisplayModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NewHubMultiEpargneActivity : AutoLogoutActivity(), NavControllerConsumer, ReactiveBehavior {

    override val layoutResId: Int = R.layout.activity_host_modal_euro
    override val optionsMenuId: Int? = null

    private val logoutDelegateProvider = LogoutDelegateProvider()

    override val logoutDelegate: LogoutImplDelegate
        get() = logoutDelegateProvider.logoutDelegate

    override fun setNavController(navController: NavController) {
        // No-Op
    }

    /**
     * For each selected account, E_RELEVE opens statements and ACCOUNT_DETAIL opens the product
     * screen. In VERSEMENT mode, placement products only get the deposit dialog, while other
     * products open DepositActivity. This screen never finishes on this path.
     */
    private fun onAccountSelected(viewModel: MultiEpargneViewModel) =
        viewModel.selectedAccountProcessor.doOnNext {
            when (viewModel.accountMode) {
                AccountMode.E_RELEVE -> openEReleve(it)
                AccountMode.VERSEMENT -> {
                    if (ProductType.valueOf(it.accountType).isPlacement()) {
                        DepositDialogFragment(DepositDialogFragment.DepositDialogType.VERSEMENT)
                            .show(supportFragmentManager, "")
                    } else {
                        openDepositScreen(it)
                    }
                }
                AccountMode.ACCOUNT_DETAIL -> openAccountDetail(it)
            }
        }

    private fun handleAccounts(viewModel: MultiEpargneViewModel) =
        viewModel.loadingState.success
            .map {
                when (viewModel.accountMode) {
                    AccountMode.E_RELEVE -> handleEReleveModel(it)
                    AccountMode.VERSEMENT -> handleVersementModel(it)
                    AccountMode.ACCOUNT_DETAIL -> handleAccountDetailModel(it)
                }
            }

    /**
     * Zero accounts ends with result 4, exactly one opens its statements and closes this screen,
     * and any other count leaves the list on screen for onAccountSelected.
     */
    private fun handleEReleveModel(it: HubMultiEpargneDisplayModel) {
        when (it.accountCount) {
            HubMultiEpargneDisplayModel.AccountCount.EMPTY -> finishWithResult()
            HubMultiEpargneDisplayModel.AccountCount.ONE -> {
                openEReleve(it.accounts.first())
                finish()
            }
            else -> { /* No-Op */ }
        }
    }

    private fun handleVersementModel(it: HubMultiEpargneDisplayModel) {
        when (it.accountCount) {
            HubMultiEpargneDisplayModel.AccountCount.EMPTY -> finishWithResult()
            HubMultiEpargneDisplayModel.AccountCount.ONE -> {
                val account = it.accounts.first()
                // Unlike the other branch, the placement case shows the dialog without calling
                // finish, so this screen stays behind it.
                if (ProductType.valueOf(account.accountType).isPlacement()) {
                    DepositDialogFragment(DepositDialogFragment.DepositDialogType.VERSEMENT)
                        .show(supportFragmentManager, "")
                } else {
                    openDepositScreen(account)
                    finish()
                }
            }
            else -> { /* No-Op */ }
        }
    }

    private fun handleAccountDetailModel(it: HubMultiEpargneDisplayModel) {
        when (it.accountCount) {
            HubMultiEpargneDisplayModel.AccountCount.EMPTY -> finishWithResult()
            HubMultiEpargneDisplayModel.AccountCount.ONE -> {
                openAccountDetail(it.accounts.first())
                finish()
            }
            else -> { /* No-Op */ }
        }
    }

    private fun openActivity(targetActivity: Class<*>, args: Bundle? = null) {
        val intent = Intent(this, targetActivity)

        if (args != null) {
            intent.putExtras(args)
        }
        startActivityForResult(intent, 2)
    }

    private fun finishWithResult() {
        // Only the EMPTY branches of the three mode handlers reach this, so result code 4 always
        // means the account list was empty.
        setResult(4)
        finish()
    }

    private fun openDepositScreen(account: SavingsAccountDTO) = Bundle().run {
        // DepositActivity receives only the account number, under this key.
        putString("SAVING_ACCOUNT_NUMBER", account.accountNumber)
        openActivity(DepositActivity::class.java, this)
    }

    private fun openEReleve(savingsAccount: SavingsAccountDTO) =
        AccountGraphArgs.Builder(savingsAccount.accountType, savingsAccount.accountNumber).build().toBundle().run {
            openActivity(EReleveActivity::class.java, this)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading viewModel here resolves it, and its parameter reads the lazy args, so a launch
        // without a mode throws during onCreate.
        updateLayoutForMode()
    }

    private fun updateLayoutForMode() {
        when (viewModel.accountMode) {
            AccountMode.E_RELEVE -> hideEuroFrame()
            else -> { /* No-Op */ }
        }
    }

    private fun hideEuroFrame() {
        // The safe call makes this a no-op when the layout has no euro frame.
        findViewById<RelativeLayout>(ViewIds.euro_frame)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * The mode makes a bundle round trip: args is built from the intent extra and fromBundle reads
     * it back, so the view model and the navigation host see the same value.
     */
    private val viewModel: MultiEpargneViewModel by koinScope.viewModel(this) {
        parametersOf(HubEpargneGraphArgs.fromBundle(args).accountMode)
    }

    /**
     * Throws IllegalStateException when there are no extras or no mode under
     * HUB_MULTIEPARGNE_MODE; because it is lazy, this happens on the first use of args, not at
     * construction.
     */
    private val args by lazy {
        intent.extras?.run {
            getSerializable("HUB_MULTIEPARGNE_MODE") as AccountMode?
        }?.let { mode ->
            HubEpargneGraphArgs.Builder(mode).build().toBundle()
        } ?: throw IllegalStateException("Account Mode is required.")
    }

    private fun openAccountDetail(account: SavingsAccountDTO) {
        // Routing here uses productType, while the deposit and statement paths use accountType.
        // Product types with no mapped screen return early, so tapping such an account does
        // nothing.
        val targetActivity = when (ProductType.valueOf(account.productType)) {
            ProductType.CSL -> HubLivretCarrefourBanqueActivity::class.java
            ProductType.CER -> HubCompteEpargnePassActivity::class.java
            ProductType.ELC -> HubEpargneLibreCarrefourActivity::class.java
            ProductType.CAV -> HubCarrefourAvenirActivity::class.java
            ProductType.CHO -> HubCarrefourHorizonsActivity::class.java
            ProductType.DSK -> HubCarrefourPerspectivesDSKActivity::class.java
            ProductType.CAT -> HubCompteATermeActivity::class.java
            else -> null
        } ?: return

        val args = Bundle().apply {
            putBoolean("disponibleetoperations", true)
            putString("ACCOUNT_NUMBER", account.accountNumber)
            // EXISTING_INSTALLMENT is left out of the bundle when the account's value is null.
            account.existingInstallment?.let {
                putBoolean("EXISTING_INSTALLMENT", it)
            }
        }

        openActivity(targetActivity, args)
    }

    private val reactiveBehavior: ReactiveBehaviorObserver by boundBehavior(boundObserver) {
        toObserver()
    }

    /**
     * Both subscriptions go into the given composite, so disposing it stops both loaded-result
     * routing and selection routing.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(handleAccounts(viewModel).subscribeFlowable())
        compositeDisposable.add(onAccountSelected(viewModel).subscribeFlowable())
    }

    /**
     * Hosts the account-list graph in nav_host_fragment with the same args the view model gets,
     * and passes R.id.cancel to the behavior.
     */
    private val navigationBehavior: ModalNavigationBehaviorObserver by boundBehavior(boundObserver) {
        ModalNavigationBehaviorObserver(
            this,
            R.id.nav_host_fragment,
            R.navigation.multi_hub_epargne_graph,
            args,
            R.id.cancel
        )
    }
}
