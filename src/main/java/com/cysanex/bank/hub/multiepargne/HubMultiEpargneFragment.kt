/*
 * Shows a list of savings accounts, lets the user pick one, and passes that choice back to a view
 * model shared through the fragment's Koin scope. onViewCreated builds the recycler view and its
 * adapter. attachDisposable then subscribes five streams: list updates, item clicks, and the
 * success, error and loading states of viewModel.loadingState. Both accountsProcessor and a
 * success emission with MANY accounts fill the adapter. Analytics follow accountMode: a PowerTag
 * screen is tagged when the view is created, and an Airship event is sent on stop in E_RELEVE mode
 * only.
 */
package com.cysanex.bank.hub.multiepargne

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehaviorObserver
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.delegate.ErrorDialogDelegate
import com.cysanex.bank.common.ext.autoCleared
import com.cysanex.bank.common.fragment.BehaviorFragment
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO
import com.cysanex.bank.hub.multiepargne.model.HubMultiEpargneDisplayModel
import com.cysanex.bank.powertag.impl.tagScreen
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class HubMultiEpargneFragment : BehaviorFragment(), ReactiveBehavior {

    /**
     * Assigned in setupRecyclerView; attachDisposable reads it, so it relies on setupRecyclerView
     * having run first.
     */
    var hubMultiEpargneAdapter by autoCleared<MultiEpargneAdapter>()

    val commonDelegate: ErrorDialogDelegate by inject()

    val viewModel: MultiEpargneViewModel by scopedSharedViewModel(
        scope = this.getKoinScope()
    )

    /**
     * Supplies a single null parameter to the tracker's Koin definition.
     */
    val powerTagAnalytics: PowerTagActionTracker by inject {
        parametersOf(null)
    }
    private val reactiveBehavior: ReactiveBehaviorObserver by boundBehavior(boundObserver) {
        toObserver()
    }

    override val layoutId: Int = R.layout.new_fragment_multiepargne

    override val menuId: Int? = null

    /**
     * Sends the Airship event on every stop in E_RELEVE mode. The other modes get null and send
     * nothing.
     */
    override fun onStop() {
        super.onStop()
        viewModel.getAirshipSection()?.let {
            AirshipAnalytics.trackEvent(it.eventName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView(view)
        // Tags the screen once for each view creation, not on each resume.
        viewModel.trackSelectAccount()
    }

    /**
     * All side effects live in doOnNext, so nothing runs until these subscriptions are made; the
     * composite holds all five disposables together.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.apply {
            add(setAdapter().subscribeFlowable())
            add(onAccountClicked(viewModel, hubMultiEpargneAdapter).subscribeFlowable())
            add(handleAccounts(viewModel, hubMultiEpargneAdapter).subscribeFlowable())
            add(handleError(viewModel).subscribeFlowable())
            add(handleLoading(viewModel).subscribeFlowable())
        }
    }

    /**
     * Only E_RELEVE maps to an event; VERSEMENT and ACCOUNT_DETAIL return null.
     */
    fun MultiEpargneViewModel.getAirshipSection(): AirshipEvent? =
        when (accountMode) {
            AccountMode.E_RELEVE -> AirshipEvent.ESTATEMENTS_ACCOUNT_SELECTION
            else -> null
        }

    /**
     * E_RELEVE gets its own screen; every other mode, ACCOUNT_DETAIL included, falls back to the
     * versement screen. The chosen screen is also returned, though onViewCreated ignores it.
     */
    fun MultiEpargneViewModel.trackSelectAccount(): PowerTagScreen {
        val screen = when (accountMode) {
            AccountMode.E_RELEVE -> PowerTagScreen.E_RELEVE_EPARGNE_SELECT_ACCOUNT
            else -> PowerTagScreen.VERSEMENT_EPARGNE_SELECT_ACCOUNT
        }
        powerTagAnalytics.tagScreen(screen)
        return screen
    }

    /**
     * The views are looked up on each emission through requireView. True hides the list as
     * INVISIBLE, which keeps its space; false removes the loader with GONE and shows the list.
     */
    fun handleLoading(viewModel: MultiEpargneViewModel): Flowable<Boolean> =
        viewModel.loadingState
            .loading
            .map { it }
            .flowableOnMainThread()
            .doOnNext {
                if (it) {
                    requireView().findViewById<RelativeLayout>(R.id.loading_layout_relative)
                        .visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewEpargne).visibility =
                        View.INVISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.loading_layout_relative)
                        .visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewEpargne).visibility =
                        View.VISIBLE
                }
            }

    /**
     * The view argument serves only as a null check; the lookup itself goes through requireView.
     * The adapter takes accountMode as it is at creation, so a later change of mode does not reach
     * it.
     */
    fun setupRecyclerView(view: View?) {
        view?.let {
            requireView().findViewById<RecyclerView>(R.id.recyclerViewEpargne).apply {
                layoutManager = LinearLayoutManager(context)
                hubMultiEpargneAdapter = MultiEpargneAdapter(
                    accountMode = viewModel.accountMode
                )
                adapter = hubMultiEpargneAdapter
            }
        }
    }

    /**
     * Forwards each clicked account to selectedAccountProcessor, then emits it unchanged.
     */
    fun onAccountClicked(
        viewModel: MultiEpargneViewModel,
        hubMultiEpargneAdapter: MultiEpargneAdapter
    ): Flowable<SavingsAccountDTO> =
        hubMultiEpargneAdapter.itemClickedEvent
            .doOnNext { viewModel.selectedAccountProcessor.onNext(it) }

    /**
     * Replaces the adapter's items on each emission. Unlike the loadingState streams, this chain
     * has no flowableOnMainThread step.
     */
    fun setAdapter(): Flowable<ArrayList<SavingsAccountDTO>> =
        viewModel.accountsProcessor
            .doOnNext { bankSavings ->
                hubMultiEpargneAdapter.setItems(bankSavings)
            }

    fun handleAccounts(
        viewModel: MultiEpargneViewModel,
        hubMultiEpargneAdapter: MultiEpargneAdapter
    ): Flowable<HubMultiEpargneDisplayModel> =
        viewModel.loadingState
            .success
            .map { it }
            .flowableOnMainThread()
            .doOnNext {
                // Only MANY fills the list; any other AccountCount empties it. The field and the
                // parameter refer to the same adapter when called from attachDisposable.
                when (it.accountCount) {
                    HubMultiEpargneDisplayModel.AccountCount.MANY -> {
                        this.hubMultiEpargneAdapter.setItems(it.accounts)
                    }

                    else -> hubMultiEpargneAdapter.clear()
                }
            }

    /**
     * Ignores the Boolean half of the pair and hands the Throwable, possibly null, to the
     * delegate.
     */
    fun handleError(viewModel: MultiEpargneViewModel): Flowable<Pair<Boolean, Throwable?>> =
        viewModel.loadingState
            .error
            .map { it }
            .flowableOnMainThread()
            .doOnNext { (_, error) ->
                commonDelegate.handleError(requireActivity(), error) {
                    // Retry callback: asks the view model to fetch again, which feeds the loading,
                    // success and error streams anew.
                    viewModel.triggerFetch()
                }
            }

    /**
     * Handlers the stream mappers (MultiEpargneBooleanMapper, MultiEpargneModelMapper,
     * EpargneCompletionMapper) hand each value to before emitting it unchanged.
     */
    companion object {
        /**
         * Returns its argument as it is, so null stays null; the two functions below do the same.
         */
        @JvmStatic
        fun identityBooleanMapper(value: Boolean?): Boolean? = value

        @JvmStatic
        fun identityAccount(value: HubMultiEpargneDisplayModel?): HubMultiEpargneDisplayModel? = value

        @JvmStatic
        fun identityPair(value: Pair<*, *>?): Pair<*, *>? = value
    }
}
