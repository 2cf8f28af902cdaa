/*
 * Maps an optional latest-operation DTO into an immutable model, then hands that model to
 * OperationHelper to produce a LastOpDTO. buildFrom builds the model, and toLastOpDTO only
 * converts an existing one.
 */
package com.cysanex.bank.business.models.creditpass

import com.cysanex.bank.business.dto.CreditPassLatestOperationDto
import com.cysanex.bank.hub.common.dto.LastOpDTO
import com.cysanex.bank.hub.common.helper.OperationHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class CreditPassOperation(val date: Date?, val label: String, val amount: Float?, val mode: String?, val cardNo: String?) {

    companion object {
        fun buildFrom(creditPassLatestOperationDto: CreditPassLatestOperationDto?): CreditPassOperation {
            // A null DTO or a null date both become an empty string.
            val dateStr = if (creditPassLatestOperationDto != null) creditPassLatestOperationDto.date ?: "" else ""

            // The pattern is read as day/month/year. An empty or malformed string throws inside
            // runCatching, which turns the failure into a null date instead of an exception.
            val date = kotlin.runCatching { SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).parse(dateStr)}.getOrNull()
            // The label is never null: a missing DTO or label gives an empty string. Amount, mode
            // and cardNo stay null in the same case.
            val label = if (creditPassLatestOperationDto != null) creditPassLatestOperationDto.label ?: "" else ""
            val amount = creditPassLatestOperationDto?.amount
            val mode = creditPassLatestOperationDto?.mode
            val cardNo = creditPassLatestOperationDto?.cardNo

            return CreditPassOperation(date = date, label = label, amount = amount, mode = mode, cardNo = cardNo)
        }
    }

    fun toLastOpDTO(): LastOpDTO {
        return OperationHelper.toOperationDto(this)
    }
}
