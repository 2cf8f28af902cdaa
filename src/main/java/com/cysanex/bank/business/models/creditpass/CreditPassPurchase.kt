/*
 * Turns an optional purchase-amount DTO into a model holding the amount as a Float, the parsed
 * date and the raw date text.
 */
package com.cysanex.bank.business.models.creditpass

import com.cysanex.bank.business.dto.CreditPassAchatAmountDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class CreditPassPurchase(
    val amount: Float?,
    val date: Date?,
    val dateStr: String?
) {
    companion object {
        fun buildFrom(creditPassAchatAmountDto: CreditPassAchatAmountDto?): CreditPassPurchase {
            // The exact text 01/01/0001 yields a null date without parsing. Any other value,
            // including a missing one turned into an empty string, is parsed, and a parse failure
            // also gives null.
            val date: Date? = if ("01/01/0001" == creditPassAchatAmountDto?.date) null else {
                val dateStr = creditPassAchatAmountDto?.date ?: ""
                kotlin.runCatching { SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).parse(dateStr) }
                    .getOrNull()
            }
            val amount = creditPassAchatAmountDto?.amount?.toFloat()
            // The raw text is kept even when date is null.
            val dateStr = creditPassAchatAmountDto?.date

            return CreditPassPurchase(amount = amount, date = date, dateStr = dateStr)
        }
    }
}
