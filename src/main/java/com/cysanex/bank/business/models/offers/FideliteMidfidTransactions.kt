/*
 * Builds a balance and a transaction list from a response, converting each transaction through
 * FideliteMidfidTransaction.buildFrom.
 */
package com.cysanex.bank.business.models.offers

import com.cysanex.bank.business.dto.GetFideliteMidfidTransactionResponseDto

data class FideliteMidfidTransactions(
    val balance: Double,
    val operations: List<FideliteMidfidTransaction>
) {

    companion object {
        /**
         * A missing balances block or balance becomes 0.0 and a missing transaction list becomes
         * empty, so neither field of the result is null.
         */
        fun buildFrom(getFideliteMidfidTransactionResponseDto: GetFideliteMidfidTransactionResponseDto) =
            FideliteMidfidTransactions(
                getFideliteMidfidTransactionResponseDto.balances?.balance?.toDouble() ?: 0.0,
                getFideliteMidfidTransactionResponseDto.transactions?.map {
                    FideliteMidfidTransaction.buildFrom(
                        it
                    )
                } ?: emptyList()
            )
    }
}
