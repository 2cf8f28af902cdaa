/*
 * Shows the confirmation step of a purchase transfer and runs it. When disposables are attached,
 * it passes the credit pass, card type and amount from the flow-wide PurchaseTransferViewModel to
 * a confirmation view model. It then subscribes on the main thread to that model's streams to fill
 * the description, the amount table, the masked account line and the cash alert. Loading, error
 * and success events are forwarded back to the flow-wide model, which shows them. The validate
 * button logs an analytics event and starts the transfer. The modify button goes back one step.
 */
package com.cysanex.bank.purchasetransfer.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.business.models.creditpass.CreditPass
import com.cysanex.bank.common.behaviors.builder
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.ext.formatAmount
import com.cysanex.bank.common.ext.obfuscateIban
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.databinding.FragmentPurchaseTransferConfirmationBinding
import com.cysanex.bank.purchasetransfer.PurchaseTransferViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.galneria.ui.components.table.adapters.TableViewAdapter
import com.galneria.ui.components.table.models.TableViewData
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseTransferConfirmationFragment :
    BindingFragment<FragmentPurchaseTransferConfirmationBinding>(),
    NavigationControllerFactory, ReactiveBehavior {

    /**
     * Shared through the Koin scope, so this fragment sees the card type, amount and pass chosen
     * on earlier screens.
     */
    private val transferViewModel by scopedSharedViewModel<PurchaseTransferViewModel>(scope = getKoinScope())
    private val purchaseTransferConfirmationViewModel by getKoinScope().viewModel<PurchaseTransferConfirmationViewModel>(this)

    /**
     * Registers the reactive observer, which drives attachDisposable, and navigation bound to the
     * flow-wide view model. getObservers() hands both to the lifecycle.
     */
    override val behaviors by builder {
        addObservers(
            toObserver(),
            this@PurchaseTransferConfirmationFragment.navigation(
                transferViewModel,
                NavigationControllerOption()
            )
        )
    }

    override val layoutId get() = R.layout.fragment_purchase_transfer_confirmation

    override val menuId: Int? get() = null

    override fun getObservers(): List<LifecycleObserver> = behaviors

    /**
     * Each subscription is added to the given CompositeDisposable, so all of them are released
     * together when the caller clears it.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        with(purchaseTransferConfirmationViewModel) {
            // The cast throws if the flow-wide subject holds no pass yet. The details are set
            // before the subscriptions below, which read the values they produce.
            setTransferDetails(
                transferViewModel.creditPassSubject.value as CreditPass,
                transferViewModel.cardType,
                transferViewModel.amount
            )

            subscribeFlowable(
                labelResId.flowableOnMainThread().doOnNext { stringResId ->
                    binding.purchaseTransferConfirmationDescription.text = getString(stringResId)
                }
            ).let(compositeDisposable::add)

            subscribeFlowable(
                amount.flowableOnMainThread().doOnNext {
                    // This handler uses amountAdapter, which is lateinit and only assigned in
                    // onViewCreated. An amount emitted before that point would throw.
                    val amountTitle = getString(R.string.purchase_transfer_confirmation_amount_requested)
                    val amountValue = it.formatAmount()
                    amountAdapter.setItems(listOf(TableViewData(amountTitle, amountValue)))
                }
            ).let(compositeDisposable::add)

            subscribeFlowable(
                rib.flowableOnMainThread().doOnNext {
                    // An empty account hides the line, but its text is still formatted from the
                    // masked value.
                    binding.purchaseTransferConfirmationAccount.isVisible = it.isNotEmpty()
                    binding.purchaseTransferConfirmationAccount.text = getString(
                        R.string.purchase_transfer_confirmation_account,
                        it.obfuscateIban()
                    )
                }
            ).let(compositeDisposable::add)

            subscribeFlowable(
                isCash.flowableOnMainThread().doOnNext {
                    // The alert is shown only when the transfer goes to cash.
                    binding.purchaseTransferConfirmationToCashAlert.isVisible = it
                }
            ).let(compositeDisposable::add)

            subscribeFlowable(
                isLoading.flowableOnMainThread()
                    .doOnNext { transferViewModel.setLoading(it) }
            ).let(compositeDisposable::add)

            subscribeFlowable(
                error.flowableOnMainThread().doOnNext { transferViewModel.showError() }
            ).let(compositeDisposable::add)

            subscribeFlowable(
                success.flowableOnMainThread().doOnNext { transferViewModel.showSuccess() }
            ).let(compositeDisposable::add)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.purchaseTransfertConfirmationValidateButton.setOnClickListener {
            AirshipAnalytics.trackEvent(AirshipEvent.TRANSFERTACHAT_CLIK_2.eventName)
            // The transfer's outcome comes back through the isLoading, error and success
            // subscriptions, not through a return value.
            purchaseTransferConfirmationViewModel.startTransfer()
        }
        binding.purchaseTransfertConfirmationModifyButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The adapter starts empty. The amount subscription replaces its single row each time a
        // value arrives.
        amountAdapter = TableViewAdapter(requireContext(), arrayListOf(), titleSize = R.dimen.title_s)
        with(amountAdapter) {
            binding.purchaseTransferConfirmationAmount.adapter = this
        }
    }

    private lateinit var amountAdapter: TableViewAdapter

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPurchaseTransferConfirmationBinding {
        return FragmentPurchaseTransferConfirmationBinding::inflate
    }
}
