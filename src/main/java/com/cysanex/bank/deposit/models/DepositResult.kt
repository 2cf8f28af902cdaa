/*
 * Holds the details of a deposit result and builds two display strings from them: the masked card
 * number joined with the upper-cased city, and an HTML unordered list of the funds origins.
 */
package com.cysanex.bank.deposit.models

import android.text.TextUtils
import com.cysanex.bank.common.ext.maskRange
import com.cysanex.bank.common.view.AccountSummary
import com.cysanex.bank.deposit.models.ctx.appendListItem
import com.cysanex.bank.deposit.models.ctx.buildUnorderedList
import java.util.Locale

class DepositResult(
    val amount: Int,
    val chargeAmount: Float?,
    val libFundsOrigin: String?,
    val investedAmount: Float?,
    val fundsOrigin: List<String>,
    val creditAccount: AccountSummary,
    val debitAccount: AccountSummary,
    val cardNumber: String?,
    val city: String?,
    val label: String?,
    val chargeRate: String? = null,
) {
    /**
     * Bullets replace the card number from index 0 to length minus 5. A null card or city becomes
     * an empty string, so a null card with city "lyon" gives ", LYON".
     */
    fun formatAddress(): String {
        val maskedCardNumber = cardNumber?.maskRange(
            startIndex = 0,
            endIndex = cardNumber.length - 5,
            obfuscationElement = "\u2022",
        ) ?: ""
        // Locale.ROOT keeps the upper-casing the same on every device, whatever its language
        // setting.
        val upperCity = city?.uppercase(Locale.ROOT) ?: ""
        return "$maskedCardNumber, $upperCity"
    }

    fun buildFundsOriginList(): String =
        buildUnorderedList {
            fundsOrigin.joinToString("") { fundsOrigin ->
                val sentenceCaseFundsOrigin = fundsOrigin.lowercase().replaceFirstChar {
                    it.uppercase(Locale.getDefault())
                }
                // Escapes the text so that characters such as < or & in an entry cannot add markup
                // to the list.
                val safeFundsOrigin = TextUtils.htmlEncode(sentenceCaseFundsOrigin)
                appendListItem(safeFundsOrigin)
            }
        }
}
