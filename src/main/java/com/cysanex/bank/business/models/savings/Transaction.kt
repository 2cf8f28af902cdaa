/*
 * Builds a savings transaction model from a transaction-array DTO and copies it into a LastOpDTO.
 * buildFrom normalises the DTO's ID, labels, numbers and French-format date, and toLastOpDTO
 * carries those fields across while deriving a sign flag from the amount.
 */
package com.cysanex.bank.business.models.savings

import com.cysanex.bank.business.dto.common.TransactionArrayDto
import com.cysanex.bank.hub.common.dto.LastOpDTO
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Transaction(val id: String?,
                       val title: String,
                       val netAmount: Float?,
                       val numberOfUnits: Float?,
                       val date: Date?,
                       val unitPrice: Float?) {
    companion object {
        fun buildFrom(dto: TransactionArrayDto): Transaction {
            // An empty ID becomes null. The two labels are joined with a space and trimmed, so "A"
            // with a null label2 gives "A". One run of two spaces is then collapsed, so "A " with
            // "B" gives "A B".
            return Transaction(
                    dto.transactionID?.takeIf { it.isNotEmpty() },
                    listOf(dto.label1 ?: "", dto.label2 ?: "")
                            .joinToString(" ").trim().replace("  ", " "),
                    dto.netAmount?.toFloat(),
                    dto.numberOfUnits?.toFloat(),
                    try {
                        // A missing or unparsable date gives null instead of failing the whole
                        // conversion: "31/12/2020" parses, but "2020-12-31" does not.
                        SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).parse(dto.transactionDate ?: "")
                    } catch (_: Throwable) {
                        null
                    },
                    dto.unitPrice?.toFloat()
                    )
        }
    }

    fun toLastOpDTO(): LastOpDTO {
        return LastOpDTO().also {
            it.setConnected(true)
            it.setTransactionId(id)
            it.setTitle(title)
            // The flag is false when the amount is null or zero.
            it.setNegativeAmount(netAmount != null && netAmount < 0)
            it.setAmount(netAmount)
            it.setDate(date)
            it.setNumberOfUnits(numberOfUnits)
            it.setUnitPrice(unitPrice)
        }
    }
}
