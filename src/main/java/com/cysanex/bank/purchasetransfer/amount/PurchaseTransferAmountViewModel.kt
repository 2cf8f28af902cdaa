/*
 * Holds the state of the purchase-transfer amount screen as Rx processors: configure() fills the
 * card type, the credit-pass figures, the title, the date and the two summary rows. The screen
 * then pushes typed text through setAmount(). amountError and amountValidity are derived from that
 * text and check it against the configured figures. configure() must run before anything
 * subscribes to those two streams, because amountValue replays its initial "" and the checks read
 * lateinit fields.
 */
package com.cysanex.bank.purchasetransfer.amount

import android.annotation.SuppressLint
import com.cysanex.bank.business.models.creditpass.CreditPass
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.utils.MoneyUtils
import com.cysanex.bank.purchasetransfer.enums.AmountBound
import com.cysanex.bank.purchasetransfer.enums.AmountTableViewData
import com.cysanex.bank.purchasetransfer.enums.CardType
import com.cysanex.bank.purchasetransfer.models.PurchaseTransferAmountCreditPass
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

@SuppressLint("CheckResult")
class PurchaseTransferAmountViewModel : BaseViewModel() {

    private lateinit var cardType: CardType

    lateinit var purchaseTransferAmountCreditPass: PurchaseTransferAmountCreditPass

    val messageResId = BehaviorProcessor.create<Int>()
    val summaryItems = BehaviorProcessor.createDefault(arrayListOf<AmountTableViewData>())

    val isCreditCard = BehaviorProcessor.create<Boolean>()

    val errors = PublishProcessor.create<Throwable>()

    val dateText = BehaviorProcessor.createDefault("")
    val amountValue = BehaviorProcessor.createDefault("")
    /**
     * Maps each text to a bound code. The text is read as a number whether it uses a comma or a
     * dot.
     */
    val amountError = amountValue.map { getAmountError(it) }
    val amountValidity = amountValue.map { MoneyUtils.parseAmount(it) }.map { isAmountValid(it) }

    /**
     * Must be called before setAmount() or any subscription to amountError or amountValidity.
     * Otherwise the lateinit fields throw when read.
     */
    fun configure(cardType: CardType, pass: CreditPass?) {
        this.cardType = cardType

        val amount = PurchaseTransferAmountCreditPass.create(cardType, pass)
        // Only credit cards show the last purchase date. A pass or purchase that is null gives ""
        // as well.
        val date: String = if (cardType == CardType.CREDIT) pass?.lastPurchase?.dateStr.orEmpty() else ""

        messageResId.onNext(amount.titleResId)
        dateText.onNext(date)
        isCreditCard.onNext(amount.type === CardType.CREDIT)

        // The first row carries the date as extra text. The second row shows the available amount.
        summaryItems.onNext(
            arrayListOf(
                AmountTableViewData(amount.tabTitleResId, amount.amount, arrayListOf(date)),
                AmountTableViewData(amount.tabLabelResId, amount.availableAmount)
            )
        )

        purchaseTransferAmountCreditPass = amount
    }

    /**
     * Emits only when the text changed, so repeating the same text does not re-run the error and
     * validity mappings.
     */
    fun setAmount(amount: String) {
        if (amount != amountValue.value)
            amountValue.onNext(amount)
    }

    /**
     * Text that does not parse gives NONE. For example, "0,5" becomes 0.5 and gives MIN. With
     * amount 500 and effectiveAmount 500, "600" gives AMOUNT_CREDIT_BOUND or AMOUNT_CASH_BOUND.
     * With effectiveAmount 300, "400" gives the AVAILABLE_AMOUNT variant for the card type
     * instead.
     */
    fun getAmountError(amountValue: String): AmountBound {
        val amount = purchaseTransferAmountCreditPass.amount
        val availableAmount = purchaseTransferAmountCreditPass.effectiveAmount
        val value = amountValue.replace(',', '.').toFloatOrNull()
        return when {
            value != null && value < 1 -> AmountBound.MIN
            value != null && value > availableAmount -> {
                if (availableAmount == amount) {
                    if (cardType === CardType.CREDIT)
                        AmountBound.AMOUNT_CREDIT_BOUND
                    else
                        AmountBound.AMOUNT_CASH_BOUND
                } else {
                    if (cardType === CardType.CREDIT)
                        AmountBound.AVAILABLE_AMOUNT_CREDIT_BOUND
                    else
                        AmountBound.AVAILABLE_AMOUNT_CASH_BOUND
                }
            }
            else -> AmountBound.NONE
        }
    }

    /**
     * Accepts only positive values that exceed neither amount nor availableAmount. For example,
     * with amount 500 and availableAmount 300, the value 400 is rejected.
     */
    fun isAmountValid(value: Float): Boolean {
        return value > 0 && value <= purchaseTransferAmountCreditPass.amount && value <= purchaseTransferAmountCreditPass.availableAmount
    }

    companion object
}
