/*
 * Shows the user's pending MFA transactions in a list and opens a detail screen when one is
 * tapped. The list view is set up in onViewCreated. attachDisposable then subscribes to the view
 * model's loading, error and success streams, plus the adapter's refresh and click streams. That
 * ties spinner and list visibility, error navigation and list contents to view-model state.
 * Whether the screen was opened from the profile decides the start navigation icon, the close menu
 * and the initial fetching flag of the shared navigation view model.
 */
package com.cysanex.bank.mfa.transaction.pending

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysanex.bank.R
import com.cysanex.bank.common.base.BaseFragment
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.decorator.SpacingItemDecorator
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.ext.setOnClickCallback
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.mfa.transaction.pending.detail.MfaTransactionPendingDetailActivity
import com.cysanex.bank.mfa.transaction.pending.navigation.PendingTransactionNavViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_mfa_transaction_pending.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import java.util.concurrent.TimeUnit

class MfaTransactionPendingFragment :
    BaseFragment(),
    MfaKoinComponent,
    ReactiveBehavior,
    NavigationControllerFactory,
    RouterCallbackBehavior<PendingTransactionsRouter> {

    /**
     * Holds the Koin scope that both view models below are resolved from, so they share its
     * lifetime.
     */
    private val koinScopeHolder = ScopeHolder()

    val koinScope: Scope
        get() = koinScopeHolder.scope

    override lateinit var routerCallback: PendingTransactionsRouter

    private val navigationViewModel: PendingTransactionNavViewModel by scopedSharedViewModel(koinScope)

    private val viewModel: PendingTransactionsViewModel by koinScope.viewModel(this)

    private val navArgs: MfaTransactionPendingFragmentArgs by navArgs()

    /**
     * Registers the reactive observer, the navigation-bar observer and the router-callback
     * observer. The router observer is keyed by the router's simple class name. The start
     * navigation icon is shown only when the screen came from the profile.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(
                lifecycleOwner = this@MfaTransactionPendingFragment,
                controller = navigationViewModel,
                option = NavigationControllerOption(
                    showStartNavIcon = navArgs.isFromProfile
                )
            ),
            RouterCallbackAwareObserver(
                this@MfaTransactionPendingFragment,
                this@MfaTransactionPendingFragment,
                PendingTransactionsRouter::class.java.simpleName
            ),

        )
    }

    override val layoutId: Int get() = R.layout.fragment_mfa_transaction_pending

    private lateinit var viewAdapter: PendingTransactionsAdapter

    /**
     * From the profile, no menu is inflated. Otherwise the close menu is used, whose item is wired
     * in onPrepareOptionsMenu.
     */
    override val menuId: Int? get() = if (navArgs.isFromProfile) {
        null
    } else {
        R.menu.cbank_close_menu
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Seeds the shared fetching flag from the navigation argument, for example true when
        // opened from the profile. handleError reads this flag.
        navigationViewModel.fetching = navArgs.isFromProfile
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.menu_action_close)?.setOnClickCallback { routerCallback.retry() }
    }

    private fun setupRecyclerView() {
        recyclerView_transaction.run {
            LinearLayoutManager(context)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SpacingItemDecorator(
                    spacingConfig = SpacingItemDecorator.SpacingConfig(
                        verticalSpacing = resources.getDimension(R.dimen.list_gap_default).toInt(),
                        sideMargins = resources.getDimension(R.dimen.common_margin_normal).toInt()
                    ),
                    orientation = SpacingItemDecorator.Orientation.VERTICAL
                )
            )

            // Assigns the lateinit adapter that attachDisposable reads. The list starts invisible
            // until setLoadingState(false) reveals it.
            viewAdapter = PendingTransactionsAdapter(context).also { setAdapter(it) }
            visibility = View.INVISIBLE
        }
    }

    /**
     * sample(250 ms) passes on at most the latest loading value per 250 ms window, which limits
     * spinner flicker. doOnSubscribe shows the spinner at once, before the first sampled value
     * arrives.
     */
    private fun handleLoading(viewModel: PendingTransactionsViewModel) = viewModel.getLoadingState().loading
        .sample(250, TimeUnit.MILLISECONDS)
        .flowableOnMainThread()
        .doOnSubscribe { setLoadingState(true) }
        .doOnNext { setLoadingState(it) }

    private fun handleError(viewModel: PendingTransactionsViewModel) = viewModel.getLoadingState().hasError
        .flowableOnMainThread()
        .doOnNext {
            // Only errors whose first flag is true are handled. On a tablet with fetching already
            // true, the flag is set again and no navigation happens. In every other error case the
            // screen navigates to the transaction error fragment.
            if (it.first && AppInfoHelper.isTablet() && navigationViewModel.fetching) {
                navigationViewModel.fetching = true
            } else if (it.first) {
                findNavController().navigate(TransactionFragmentDirections.toTransactionErrorFragment())
            }
        }

    private fun handleRefresh(viewModel: PendingTransactionsViewModel, viewAdapter: PendingTransactionsAdapter) =
        viewAdapter.refreshEvents.startWith(Unit).doOnNext {
            viewModel.refresh()
        }

    private fun handleTransactionSelected(viewAdapter: PendingTransactionsAdapter) = viewAdapter.transactionClickEvents
        .flatMapCompletable {
            // Each clicked transaction id is passed to the detail activity as an intent extra.
            // fromCallable runs startActivity when the completable is subscribed by
            // flatMapCompletable.
            Completable.fromCallable {
                startActivity(Intent(requireContext(), MfaTransactionPendingDetailActivity::class.java).apply {
                    putExtra("PARAM_CCMID_TRANSACTION_ID", it)
                })
            }
        }

    private fun getTransactionList(viewModel: PendingTransactionsViewModel) = viewModel.getLoadingState().success
        .flowableOnMainThread()
        .doOnNext { list ->
            val visibility: Int = if (!list.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            divider?.visibility = visibility
            title?.visibility = visibility
            viewAdapter.setTransactions(list)
        }

    /**
     * Keeps the spinner and the list mutually exclusive. The list is hidden with INVISIBLE while
     * loading, and the spinner is removed with GONE afterwards.
     */
    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            recyclerView_transaction.visibility = View.INVISIBLE
            progressbar.visibility = View.VISIBLE
        } else {
            progressbar.visibility = View.GONE
            recyclerView_transaction.visibility = View.VISIBLE
        }
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Reads viewAdapter, so it must run after setupRecyclerView. If it runs before, the
        // lateinit access throws UninitializedPropertyAccessException. All five subscriptions go
        // into the given composite, so disposing it stops every stream together.
        compositeDisposable.addAll(
            handleLoading(viewModel).subscribeFlowable(),
            handleError(viewModel).subscribeFlowable(),
            getTransactionList(viewModel).subscribeFlowable(),
            handleRefresh(viewModel, viewAdapter).subscribeFlowable(),
            handleTransactionSelected(viewAdapter).subscribeCompletable()
        )
    }
}
