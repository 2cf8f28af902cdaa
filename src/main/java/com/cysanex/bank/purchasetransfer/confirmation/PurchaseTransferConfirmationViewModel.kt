/*
 * Holds the confirmation screen's state as Rx processors that the screen observes.
 * setTransferDetails checks the incoming credit pass, card type and amount. It then publishes the
 * label, amount and cash flag, and for a cash card it fetches the account's rib. startTransfer
 * posts a cash or credit transfer for the stored amount through the repository. Both calls raise
 * isLoading while running, send failures to error and are added to disposables. setTransferDetails
 * must run before startTransfer, because it is what assigns the lateinit cardType.
 */
package com.cysanex.bank.purchasetransfer.confirmation

import androidx.annotation.StringRes
import com.cysanex.bank.R
import com.cysanex.bank.business.models.creditpass.CreditPass
import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.purchasetransfer.enums.CardType
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo

class PurchaseTransferConfirmationViewModel(private val creditPassRepository: CreditPassRepository, private val userRetriever: UserRetriever) : BaseViewModel() {

    @get:StringRes
    val labelResId = BehaviorProcessor.create<Int>()
    val amount = BehaviorProcessor.create<Float>()
    /**
     * Starts empty so observers get a value before any load, and it is reset to empty for non-cash
     * cards.
     */
    val rib = BehaviorProcessor.createDefault("")
    val isCash = BehaviorProcessor.createDefault(false)
    val isLoading = BehaviorProcessor.createDefault(false)
    val error = PublishProcessor.create<Throwable>()
    val success = PublishProcessor.create<Unit>()

    /**
     * Assigned on every setTransferDetails call, even when validation then fails, so startTransfer
     * uses the last card type passed in. Reading it before any call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardType: CardType

    private fun loadRib(cardType: CardType?) {
        if (cardType == CardType.CASH) {
            // Only a cash transfer needs the rib, so only that card type triggers this repository
            // fetch.
            creditPassRepository.getCreditPassTransfer(userRetriever.accountNumber)
                .singleOnIo()
                .doOnSubscribe { isLoading.offer(true) }
                .doOnSuccess { rib.offer(it.rib) }
                .doOnError { error.offer(it) }
                .doFinally { isLoading.offer(false) }
                .subscribeSingle()
                .addTo(disposables)
        } else {
            rib.offer("")
        }
    }

    fun setTransferDetails(creditPass: CreditPass?, cardType: CardType, amount: Float?) {
        this.cardType = cardType
        when {
            // Checks run in order and only the first failure is reported: a null credit pass
            // together with a null amount yields only the credit pass error.
            creditPass == null -> error.offer(LocalizedException(message = "CreditPass not initialized"))
            cardType == CardType.NONE -> error.offer(LocalizedException(message = "CardType not selected"))
            amount == null -> error.offer(LocalizedException(message = "Amount not set"))
            else -> {
                // NONE was rejected above, so any card type other than CREDIT here is CASH.
                this.labelResId.offer(if (cardType == CardType.CREDIT) R.string.purchase_transfer_confirmation_to_credit else R.string.purchase_transfer_confirmation_to_cash)
                this.amount.offer(amount)
                this.loadRib(cardType = cardType)
                isCash.offer(cardType == CardType.CASH)
            }
        }
    }

    fun startTransfer() {
        // If no amount was ever published, 0 is sent. Float.toString turns 12.5f into "12.5".
        val amount = amount.value ?: 0F
        val transfer = createTransfer(amount = amount.toString(), accountNumber = userRetriever.accountNumber)
            ?: run {
                error.offer(LocalizedException(message = "Unable to create transfer call"))
                return
            }
        transfer.singleOnIo()
            .doOnSubscribe { isLoading.offer(true) }
            .doOnSuccess { success.offer(Unit) }
            .doOnError { error.offer(it) }
            .doFinally {
                // The refresh runs after both success and failure, so credit pass data is reloaded
                // either way.
                creditPassRepository.refresh()
                isLoading.offer(false)
            }
            .subscribeSingle()
            .addTo(disposables)
    }

    private fun createTransfer(amount: String, accountNumber: String): Single<Boolean>? =
        when (cardType) {
            // NONE yields null, which startTransfer reports as an error instead of posting
            // anything.
            CardType.NONE -> null
            CardType.CASH -> creditPassRepository.postCashTransfer(accountNumber = accountNumber, amount = amount)
            CardType.CREDIT -> creditPassRepository.postCreditTransfer(accountNumber = accountNumber, amount = amount)
        }

}
