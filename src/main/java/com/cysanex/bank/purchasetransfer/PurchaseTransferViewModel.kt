/*
 * Holds the purchase-transfer flow state: the current step, a progress percentage derived from it,
 * the loaded credit pass, a loading flag, and the chosen card and amount. Selecting a card,
 * entering an amount, success and error each push a step into navigationState. loadCreditPass
 * fetches the pass for the user's card account, toggling the loading flag around the request and
 * moving to the Error step on failure.
 */
package com.cysanex.bank.purchasetransfer

import com.cysanex.bank.business.models.creditpass.CreditPass
import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.reactive.onIo
import com.cysanex.bank.common.reactive.onMainThread
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.purchasetransfer.enums.CardType
import com.cysanex.bank.purchasetransfer.enums.PurchaseTransferStep
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit

class PurchaseTransferViewModel(
    private val creditPassRepository: CreditPassRepository,
    private val userRetriever: UserRetriever
) : BaseViewModel(),
    NavigationControllerBehavior by NavigationControllerBehaviorImpl() {

    /**
     * Holds the latest step and replays it to new subscribers; it is empty until the first offer.
     */
    val navigationState = BehaviorProcessor.create<PurchaseTransferStep>()

    /**
     * Recomputed for each step emission, so progress changes exactly when the step changes.
     */
    val progress =
        navigationState
            .map { it.mapToProgress }

    val creditPassSubject =
        BehaviorProcessor.create<CreditPass>()

    val loadingSubject =
        BehaviorProcessor.createDefault(false)

    /**
     * Null until setAmount is called.
     */
    var amount: Float? = null
        private set
    var cardType: CardType = CardType.NONE
        private set

    fun selectCard(cardType: CardType) {
        this.cardType = cardType
        // Both branches are empty, so every card type, NONE included, ends up moving to Amount.
        when(cardType) {
            CardType.NONE -> {
            }
            else -> {
                // no-op
            }
        }
        navigationState.offer(PurchaseTransferStep.Amount)
    }

    fun setAmount(amount: Float) {
        this.amount = amount
        // A zero or negative amount is still stored but does not advance the flow.
        if (amount > 0) {
            navigationState.offer(PurchaseTransferStep.Confirmation)
        }
    }

    fun showSuccess() {
        navigationState.offer(PurchaseTransferStep.Success)
    }

    fun showError() {
        navigationState.offer(PurchaseTransferStep.Error)
    }

    fun goToStep(nextStep: PurchaseTransferStep) {
        // Skipping equal steps stops the activity's destination listener from re-emitting the step
        // it just navigated to.
        if (navigationState.value != nextStep) {
            navigationState.offer(nextStep)
        }
    }

    fun setLoading(value: Boolean) {
        loadingSubject.offer(value)
    }

    fun loadCreditPass(selectedCard: CardType) {
        val cardAccountNumber = userRetriever.getCardAccountNumber()
        cardType = selectedCard

        // A failure or a response slower than 2 seconds reaches handleError and switches to the
        // Error step. Loading is set true on subscribe and false in doFinally, after success or
        // error.
        disposables.add(
            creditPassRepository
                .getCreditPass(cardAccountNumber)
                .onIo()
                .onMainThread()
                .timeout(2.toLong(), TimeUnit.SECONDS)
                .doOnSubscribe(this::showLoading)
                .doOnSuccess(this::emitCreditPass)
                .doOnError(this::handleError)
                .doFinally(this::hideLoading)
                .subscribeSingle()
        )
    }

    private fun showLoading(disposable: Disposable) {
        loadingSubject.offer(true)
    }

    private fun hideLoading() {
        loadingSubject.offer(false)
    }

    private fun emitCreditPass(value: CreditPass) {
        creditPassSubject.offer(value)
    }

    private fun handleError(value: Throwable) {
        showError()
    }

}

// Percentage of the workflow reached, counting steps that share a position once
private val PurchaseTransferStep.mapToProgress: Int
    get() {
        val step = this.position
        // With four distinct positions, a step at position 2 gives 2 / 4 = 0.5, which becomes 50.
        return ((step / PurchaseTransferStep.values().distinctBy { it.position }.size.toFloat()) * 100).toInt()
    }
