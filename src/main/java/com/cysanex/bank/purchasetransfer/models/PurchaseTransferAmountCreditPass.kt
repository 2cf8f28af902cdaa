/*
 * Holds the amount-step figures for one card type of a purchase transfer: the requested amount,
 * the available amount and the string resources for the step title and tab. All derived values are
 * fixed in init from the constructor arguments, and the data class stays immutable. The secondary
 * constructor parses string amounts through MoneyUtils. The companion factory chooses which
 * CreditPass fields feed it, based on the card type.
 */
package com.cysanex.bank.purchasetransfer.models

import com.cysanex.bank.R
import com.cysanex.bank.business.models.creditpass.CreditPass
import com.cysanex.bank.common.utils.MoneyUtils
import com.cysanex.bank.purchasetransfer.enums.CardType
import kotlin.math.min

data class PurchaseTransferAmountCreditPass(
    val type: CardType,
    val amount: Float,
    val availableAmount: Float
) {

    /**
     * Both strings go through MoneyUtils.parseAmount and are narrowed to Float. Any null or
     * unparsable input is handled by parseAmount, not here.
     */
    constructor(type: CardType, amount: String?, availableAmount: String?):
            this(
                type,
                MoneyUtils.parseAmount(amount).toFloat(),
                MoneyUtils.parseAmount(availableAmount).toFloat()
            )

    val titleResId: Int
    val tabTitleResId: Int
    val tabLabelResId: Int
    val effectiveAmount: Float

    /**
     * For CardType.NONE every resource id is 0, which is not a valid Android resource, so callers
     * must check for it before resolving text.
     */
    init {
        titleResId = when (type) {
            CardType.CREDIT -> R.string.purchase_transfer_step_amount_credit_title_text_view
            CardType.CASH -> R.string.purchase_transfer_step_amount_cash_title_text_view
            CardType.NONE -> 0
        }
        tabTitleResId = when (type) {
            CardType.CREDIT -> R.string.purchase_transfer_step_amount_tab_view_credit_title_label
            CardType.CASH -> R.string.purchase_transfer_step_amount_tab_view_cash_title_label
            CardType.NONE -> 0
        }
        tabLabelResId = when (type) {
            CardType.CREDIT -> R.string.purchase_transfer_step_amount_tab_view_credit_label
            CardType.CASH -> R.string.purchase_transfer_step_amount_tab_view_cash_label
            CardType.NONE -> 0
        }

        // Caps the usable amount at what is available. For example, amount 500 and available 320
        // give 320, while amount 200 and available 320 give 200.
        effectiveAmount = min(this.availableAmount, this.amount)
    }

    companion object {

        /**
         * A null pass sends null strings into the parsing constructor. CASH reads cashAmount and
         * comptantAvailableAmount, while CREDIT reads creditAmount and availableAmount.
         */
        fun create(cardType: CardType, pass: CreditPass?): PurchaseTransferAmountCreditPass {
            return when (cardType) {
                CardType.CASH -> PurchaseTransferAmountCreditPass(
                    cardType,
                    pass?.cashAmount,
                    pass?.comptantAvailableAmount
                )
                CardType.CREDIT -> PurchaseTransferAmountCreditPass(
                    cardType,
                    pass?.creditAmount,
                    pass?.availableAmount
                )
                // NONE ignores pass entirely, so effectiveAmount is 0.
                CardType.NONE -> PurchaseTransferAmountCreditPass(
                    type = cardType,
                    amount = 0F,
                    availableAmount = 0F
                )
            }
        }
    }

}
