/*
 * Shows the secure-key profile hub, with a count of pending transactions and entries to the
 * pending-operations activity, the forgotten-key screen and the find-out-more screen. The count
 * comes from the repository's transactionCache, observed on the main thread, and each emission
 * rewrites the nbOperation label. A fetch is triggered through the loadTransaction processor:
 * setupViews emits once at the end of onViewCreated, and the subscription made in attachDisposable
 * turns each emission into a fetchPendingTransactions call. The flags passed to both destination
 * screens are read from the cached card status at the moment of the click.
 */
package com.cysanex.bank.mfa.hubprofil

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BehaviorFragment
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.mfa.cbank.CloudCardRepositoryImpl
import com.cysanex.bank.mfa.transaction.pending.MfaTransactionPendingActivity
import com.cysanex.bank.mfa.transaction.pending.MfaTransactionPendingFragmentArgs
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import java.util.Locale

class HubSecurekeyProfilFragment : BehaviorFragment(), ReactiveBehavior, NavigationControllerFactory {

    /**
     * Shared within the Koin scope and passed below as the navigation controller.
     */
    private val viewModel: NavigationViewModel by scopedSharedViewModel(getKoinScope())

    private val cbankSCARepository: CloudCardRepositoryImpl by getKoinScope().inject()

    /**
     * A PublishProcessor does not replay, so the trigger sent in setupViews reaches the fetch only
     * if attachDisposable has subscribed by then.
     */
    private val loadTransaction = PublishProcessor.create<Unit>()

    /**
     * toObserver ties attachDisposable to the lifecycle, and createObserver sets up navigation
     * with the start navigation icon shown.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
                this@HubSecurekeyProfilFragment.toObserver(),
                createObserver(this@HubSecurekeyProfilFragment, controller = viewModel, option = NavigationControllerOption(showStartNavIcon = true))
        )
    }

    override val layoutId: Int get() = R.layout.hub_securekey_profil_fragment

    override val menuId: Int? get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Both subscriptions go into the same composite, so they are disposed together.
        val pendingTransactions = transactionNumber(cbankSCARepository)
        compositeDisposable.add(subscribeFlowable(pendingTransactions))

        // Each trigger starts its own fetch. The fetched list is not read here; the label changes
        // only through transactionCache.
        val loadTriggerDisposable = loadTransaction.flatMapSingle { cbankSCARepository.fetchPendingTransactions() }
        compositeDisposable.add(subscribeFlowable(loadTriggerDisposable))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun openPendingTransactions() {

        // If the fragment is detached, activity is null and nothing starts.
        activity
                ?.also {
                    val intent = Intent(requireContext(), MfaTransactionPendingActivity::class.java)

                    // Add fromProfile argument
                    val args = MfaTransactionPendingFragmentArgs.MfaTransactionPendingFragmentArgsBuilder().apply {
                        // The flag is carried as the pending fragment's navigation arguments,
                        // packed into the intent extras.
                        setFromProfile(true)
                    }.build()
                    intent.putExtras(args.toBundle())

                    it.startActivity(intent)
                }
    }

    private fun transactionNumber(repository: CloudCardRepositoryImpl) =
            repository
                    .transactionCache
                    .flowableOnMainThread()
                    .doOnNext {
                        // For example, a list of 3 transactions shows "3" and is visible.
                        requireView().findViewById<TextView>(ViewIds.nbOperation).text = it.size.toString()
                        // An empty list sets "0" but hides it with INVISIBLE, which keeps its
                        // layout space.
                        requireView().findViewById<TextView>(ViewIds.nbOperation).visibility = if (it.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                    }

    private fun setupViews() {

        // Tablets title the activity, while phones relabel the current navigation destination,
        // upper-cased in the default locale.
        if (AppInfoHelper.isTablet()) {
            requireActivity().title = "PROFIL"
        } else {
            findNavController()
                    .currentDestination
                    ?.label = "clé secure".uppercase(Locale.getDefault())
        }

        requireView().apply {

            findViewById<LinearLayout>(ViewIds.pending_operation).setOnClickListener {
                openPendingTransactions()
            }

            findViewById<LinearLayout>(ViewIds.forgottenCleSecure).setOnClickListener {

                this@HubSecurekeyProfilFragment.findNavController().navigate(HubProfilFragmentDirections.toHubSecurekeyForgottenFragment().apply {
                    // True only for BLOCKED; any other status, or no cached value, gives false.
                    isSMSLocked = cbankSCARepository.getStatusCache().value == CloudCardStatus.BLOCKED
                })

            }

            findViewById<LinearLayout>(ViewIds.infoCleSecure).setOnClickListener {

                this@HubSecurekeyProfilFragment.findNavController().navigate(HubProfilFragmentDirections.toHubSecurekeyFindOutMoreFragment().apply {
                    // CC_LOCKED sets isBlocked and BLOCKED sets isSMSLocked, so at most one flag
                    // is true for a given status.
                    isBlocked = cbankSCARepository.getStatusCache().value == CloudCardStatus.CC_LOCKED
                    isSMSLocked = cbankSCARepository.getStatusCache().value == CloudCardStatus.BLOCKED
                })

            }

        }

        // Triggers the initial fetch of pending transactions once the views are wired.
        loadTransaction.onNext(Unit)
    }
}
