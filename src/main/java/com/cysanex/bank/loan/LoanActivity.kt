/*
 * Shows a single loan account. A caller passes an account number and a label through start, and
 * onCreate puts the label in the toolbar and hands the account number to LoanActivityViewModel.
 * The activity plugs three lifecycle observers into behaviors (reactive wiring, orientation
 * handling and navigation) and hands that list out through getObservers. attachDisposable
 * subscribes to three view model streams. The loading stream toggles the spinner, the
 * account-number stream fills the toolbar subtitle, and each refresh event opens LastOpsActivity
 * with the toolbar texts and the account number. The menu's shutdown item is bound to logout.
 */
package com.cysanex.bank.loan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.activity.BindingActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.utils.bindLogoutAction
import com.cysanex.bank.common.view.backIcon
import com.cysanex.bank.databinding.ActivityLoanBinding
import com.cysanex.bank.lastops.LastOpsActivity
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoanActivity : BindingActivity<ActivityLoanBinding>(),
    OrientationHost,
    NavControllerConsumer,
    ReactiveBehavior {

    companion object {
        /**
         * The two extra keys written here are the ones onCreate and showAccountNumber read back,
         * so renaming one side alone leaves the title or account number null.
         */
        fun start(context: Context, accountNumber: String, label: String) {
            context.startActivity(
                Intent(context, LoanActivity::class.java).apply {
                    putExtra("account_number_key", accountNumber)
                    putExtra("label_key", label)
                }
            )
        }
    }

    /**
     * getLogoutDelegate reads logoutDelegate from this provider on every call, including when the
     * menu binds its shutdown action.
     */
    private val logoutDelegateProvider = LogoutDelegateProvider()

    // The Koin scope is resolved at construction, the view model itself on first access.
    private val loanViewModel: LoanActivityViewModel by scope.let { scope ->
        lazy<LoanActivityViewModel> {
            scope.getViewModel(this, LoanActivityViewModel::class, null, null)
        }
    }

    /**
     * Assigned only in setNavController; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @set:JvmName("assignNavController")
    lateinit var navController: NavController

    /**
     * Passing loanViewModel as navOptions means building this list also resolves the lazy view
     * model.
     */
    override val behaviors by behaviorsOf {
        addObservers(
            this@LoanActivity.toObserver(),
            createObserver(this@LoanActivity),
            create(
                activity = this@LoanActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.toolbar,
                startDestinationId = R.navigation.loan_graph,
                drawableResource = backIcon,
                navOptions = loanViewModel
            )
        )
    }

    override fun setNavController(navController: NavController) {
        this.navController = navController
    }

    /**
     * Menu resource whose shutdown item onPrepareOptionsMenu binds to logout.
     */
    override val optionsMenuId get() = R.menu.cbank_disconnection_menu_black

    /**
     * Returns the behaviors list itself, so the observers added in behaviorsOf are exactly the
     * ones handed out here.
     */
    override fun getObservers(): List<LifecycleObserver> {
        return behaviors
    }

    override fun createBindingInflater(): (LayoutInflater) -> ActivityLoanBinding = ActivityLoanBinding::inflate

    override fun getLogoutDelegate(): LogoutImplDelegate = logoutDelegateProvider.logoutDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras are nullable: if the activity is launched without start, the title is
        // cleared and null is submitted as the account number.
        binding.toolbar.title = intent.extras?.getString("label_key")
        loanViewModel.submitAccountNumber(intent.extras?.getString("account_number_key"))
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs on every menu preparation; if the menu or the item is absent nothing is bound, and
        // the base result is still returned.
        menu?.findItem(R.id.menu_action_shutdown)?.let {
            it.bindLogoutAction(this@LoanActivity, binding.spinner, getLogoutDelegate())
        }

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * All three subscriptions go into the supplied composite, so disposing it stops them together.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(
            loanViewModel.getRefreshStream()
                .doOnNext(::openLastOperations)
                .subscribeFlowable()
        )

        compositeDisposable.add(
            loanViewModel.getLoadingStream()
                .flowableOnMainThread()
                .doOnNext(::showLoading)
                .subscribeFlowable()
        )

        compositeDisposable.add(
            loanViewModel.getAccountNumberStream()
                .flowableOnMainThread()
                .doOnNext(::showAccountNumber)
                .subscribeFlowable()
        )
    }

    /**
     * Builds the LastOpsActivity extras from current state: title and subtitle come from the
     * toolbar, the account number is the stream's current value, the product type is fixed to the
     * CECP name and the dispute banner is off. The Unit parameter only matches the refresh
     * stream's element type.
     */
    private fun openLastOperations(unit: Unit) {
        Intent(this, LastOpsActivity::class.java).apply {
            putExtras(
                Bundle().apply {
                    putString("TITLE", binding.toolbar.title.toString())
                    putString("SUBTITLE", binding.toolbar.subtitle.toString())
                    putString("ACCOUNT_NUMBER", loanViewModel.getAccountNumberStream().value)
                    putString(
                        "ACCOUNT_PRODUCT_TYPE",
                        ProductHelper.ProductType.CECP.name
                    )
                    putBoolean("SHOW_PURCHASE_DISPUTE_BANNER", false)
                }
            )
        }.also { startActivity(it) }
    }

    private fun showLoading(loading: Boolean) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        binding.spinner.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun showAccountNumber(accountNumber: String?) {
        // The subtitle is formatted from loan_prefix_number with the account number extra of the
        // launching intent.
        binding.toolbar.subtitle =
            getString(R.string.loan_prefix_number, intent.extras?.getString("account_number_key"))
    }
}
