/*
 * Maps a transaction into amount, canal and creation date, parsing the date text with
 * parseStatementDate; a missing date stays null and the parser is not called.
 */
package com.cysanex.bank.business.models.offers

import com.cysanex.bank.business.dto.TransactionDto
import com.cysanex.bank.common.ext.parseStatementDate
import java.util.Date

data class FideliteMidfidTransaction(
    val amount: Float?,
    val canal: String?,
    val creationDate: Date?
) {

    companion object {
        fun buildFrom(dto: TransactionDto): FideliteMidfidTransaction{
            return FideliteMidfidTransaction(
                dto.amount,
                dto.canal,
                dto.creationDate?.parseStatementDate()
            )
        }
    }
}
