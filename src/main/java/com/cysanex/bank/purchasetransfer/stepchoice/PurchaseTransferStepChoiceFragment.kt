/*
 * Shows the step where the user picks a transfer direction for a credit pass: cash to credit or
 * credit to cash. The shared PurchaseTransferViewModel emits the credit pass, which fills in both
 * amounts and decides which direction cards can be picked. Checking a card pushes a CardType into
 * StepChoiceViewModel. Its processor then drives the checked state of both cards and whether the
 * continue button is enabled. The continue click hands the current choice back to the shared view
 * model. All three subscriptions are made in attachDisposable.
 */
package com.cysanex.bank.purchasetransfer.stepchoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.business.models.creditpass.CreditPass
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.ext.formatEuros
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.utils.MoneyUtils
import com.cysanex.bank.databinding.FragmentPurchaseTransferStepChoiceBinding
import com.cysanex.bank.purchasetransfer.PurchaseTransferViewModel
import com.cysanex.bank.purchasetransfer.enums.CardType
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseTransferStepChoiceFragment : BindingFragment<FragmentPurchaseTransferStepChoiceBinding>(),
    NavigationControllerFactory,
    ReactiveBehavior {

    /**
     * Holds only this screen's pending choice; the purchase flow's data and the final choice go
     * through purchaseTransferViewModel, which is resolved from the same Koin scope.
     */
    private val stepChoiceViewModel by getKoinScope().viewModel<StepChoiceViewModel>(this)

    private val purchaseTransferViewModel by scopedSharedViewModel<PurchaseTransferViewModel>(
        scope = getKoinScope()
    )

    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            this@PurchaseTransferStepChoiceFragment.toObserver(),
            this@PurchaseTransferStepChoiceFragment.navigation(
                purchaseTransferViewModel,
                NavigationControllerOption(
                    backListener = { requireActivity().finish() }
                )
            )
        )
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPurchaseTransferStepChoiceBinding =
        FragmentPurchaseTransferStepChoiceBinding::inflate

    override val layoutId: Int get() = R.layout.fragment_purchase_transfer_step_choice

    override val menuId: Int? get() = null

    override fun onResume() {
        super.onResume()
        AirshipAnalytics.trackScreen(AirshipEvent.TRANSFERTACHAT_0.eventName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(R.string.purchase_transfer_title)

        binding.purchaseTransferStepChoiceValidateButton.setOnClickListener { onContinueClick(it) }

        // The mapping is crossed by name: the cash-to-credit card stores CardType.CREDIT and the
        // credit-to-cash card stores CardType.CASH. updateCardSelection must use the same pairing.
        binding.purchaseTransferStepChoiceSelectableCardCashToCredit.setOnCheckChangedListener {
            stepChoiceViewModel.selectCardType(CardType.CREDIT)
        }

        binding.purchaseTransferStepChoiceSelectableCardCreditToCash.setOnCheckChangedListener {
            stepChoiceViewModel.selectCardType(CardType.CASH)
        }
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {

        compositeDisposable.add(
            purchaseTransferViewModel.creditPassSubject
                .flowableOnMainThread()
                .doOnNext {
                    // Runs again for every credit pass the shared view model emits, rebinding
                    // amounts and which cards can be selected.
                    bindCreditPass(it)
                }.subscribeFlowable()
        )

        compositeDisposable.add(
            stepChoiceViewModel.cardTypeSubject
                .flowableOnMainThread()
                .doOnNext {
                    // Because the processor replays its latest value, subscribing restores the
                    // stored choice; the initial NONE leaves both cards unchecked.
                    updateCardSelection(it)
                }
                .subscribeFlowable()
        )

        compositeDisposable.add(
            stepChoiceViewModel.cardTypeSelectedFlow
                .flowableOnMainThread()
                .doOnNext {
                    // Receives true only while a type other than NONE is stored, so continue stays
                    // disabled until a card is chosen.
                    updateEnabledState(it)
                }
                .subscribeFlowable()
        )
    }

    private fun onContinueClick(view: View) {
        // The processor starts at NONE and only ever receives non-null types, so the NONE fallback
        // is only used if it holds no value.
        val cardType = stepChoiceViewModel.cardTypeSubject.value ?: CardType.NONE
        purchaseTransferViewModel.selectCard(cardType)
    }

    private fun updateCardSelection(cardType: CardType) {
        binding.purchaseTransferStepChoiceSelectableCardCreditToCash.isChecked = cardType == CardType.CASH
        binding.purchaseTransferStepChoiceSelectableCardCashToCredit.isChecked = cardType == CardType.CREDIT
    }

    private fun updateEnabledState(enabled: Boolean) {
        binding.purchaseTransferStepChoiceValidateButton.isEnabled = enabled
    }

    private fun bindCreditPass(creditPass: CreditPass) {
        // hasCashAmount controls the credit-to-cash card and hasCreditAmount controls the
        // cash-to-credit card, matching the amount each card displays.
        val creditToCashRequest = creditPass.hasCashAmount
        val cashToCreditRequest = creditPass.hasCreditAmount
        // Each raw amount goes through MoneyUtils.parseAmount before formatEuros turns it into
        // display text.
        binding.purchaseTransferStepChoiceToCreditAmount.text = MoneyUtils.parseAmount(creditPass.creditAmount).formatEuros()
        binding.purchaseTransferStepChoiceToCashAmount.text = MoneyUtils.parseAmount(creditPass.cashAmount).formatEuros()
        binding.purchaseTransferStepChoiceSelectableCardCreditToCash.selectable = creditToCashRequest
        binding.purchaseTransferStepChoiceSelectableCardCashToCredit.selectable = cashToCreditRequest

        val greyColor = ContextCompat.getColor(requireContext(), R.color.normal_grey_mention)
        // The amount for a direction that cannot be requested is shown in grey next to its
        // non-selectable card.
        if(!cashToCreditRequest) binding.purchaseTransferStepChoiceToCreditAmount.setTextColor(greyColor)
        if(!creditToCashRequest) binding.purchaseTransferStepChoiceToCashAmount.setTextColor(greyColor)

    }


}
