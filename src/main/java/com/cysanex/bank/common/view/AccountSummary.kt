/*
 * Holds one account for display, built either from a saving product or from bank ID data through
 * the companion factories. Balance text is parsed into a number at construction, and the display
 * balance falls back to it. When no product type is set, the number is masked and shown with the
 * bank name if one is known; otherwise the full number goes into a string chosen by type.
 */
package com.cysanex.bank.common.view

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.models.user.UserBankIdData
import com.cysanex.bank.business.models.user.UserSaving
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.common.helper.ProductHelper.ProductType

class AccountSummary(
    val accountNumber: String,
    val accountType: ProductType? = null,
    private val bankName: String? = null,
    balance: String? = null,
    displayBalance: Float? = null
) {

    companion object {
        fun fromSaving(
            dataModel: UserSaving,
            displayBalance: Float? = null
        ): com.cysanex.bank.common.view.AccountSummary =
            com.cysanex.bank.common.view.AccountSummary(
                dataModel.accountNumber.orEmpty(),
                dataModel.productType,
                null,
                dataModel.balanceAmount,
                displayBalance
            )

        /**
         * No product type is passed here, so formatAccountNumber always takes the masking branch
         * for these summaries.
         */
        fun fromBankIdData(dataModel: UserBankIdData): com.cysanex.bank.common.view.AccountSummary =
            com.cysanex.bank.common.view.AccountSummary(dataModel.bankAccountIDAccountNumber.orEmpty(), null, dataModel.bankAccountIDBranchDomiciliation, null, null)
    }

    /**
     * A comma decimal separator becomes a dot before parsing, so "12,50" gives 12.5f; null or
     * unparseable text gives null.
     */
    val balance = balance?.replace(',', '.')?.toFloatOrNull()
    /**
     * An explicit display balance wins; otherwise the parsed balance is shown, and both may be
     * null.
     */
    val displayBalance = (displayBalance ?: this.balance)

    fun formatAccountNumber(context: Context): String {
        if (this.accountType == null) {
            // Mask every character except the last four
            val cleanIban = accountNumber
            val keepStart = 0
            // For a 10-character number keepEnd is 6, so six asterisks replace the first six
            // characters; numbers of four characters or fewer stay as they are.
            val keepEnd = cleanIban.length.minus(4).coerceAtLeast(0)
            val maskedIban = cleanIban.replaceRange(keepStart, keepEnd, "*".repeat(keepEnd))
            return this.bankName?.let { bank ->
                context.getString(R.string.deposit_account_number_full, bank, maskedIban)
            } ?: context.getString(R.string.deposit_account_number_small, maskedIban)
        }
        // With a product type set the number is shown unmasked, and the three listed types share
        // their own string format.
        return when (this.accountType) {
            ProductType.CAV,
            ProductType.CHO,
            ProductType.DSK -> context.getString(R.string.deposit_account_life_insurance_number, accountNumber)
            else -> context.getString(R.string.deposit_account_number_small, accountNumber)
        }
    }

    fun getAccountTypeLabel(context: Context): String =
        this.accountType?.let { ProductHelper.label(it.toString()) }
            ?: context.getString(R.string.account_label_bank_account_full)
}
