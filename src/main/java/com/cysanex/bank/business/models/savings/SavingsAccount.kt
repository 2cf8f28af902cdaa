/*
 * Maps a savings-account response DTO to a model holding optional term-account details and the
 * first transaction page, each made by its own builder.
 */
package com.cysanex.bank.business.models.savings

import com.cysanex.bank.business.dto.GetSavingsAccountResponseDto

data class SavingsAccount(
    val compteATerme: SavingsAccountCompteATerme?,
    val transactionPage: TransactionPage
) {
    companion object {
        fun buildFrom(dto: GetSavingsAccountResponseDto): SavingsAccount {
            return SavingsAccount(
                compteATerme = dto?.response?.lookingForClientAccountDataResponse?.let {
                    SavingsAccountCompteATerme.buildFrom(it)
                },
                transactionPage = TransactionPage.buildFrom(
                    dto?.response?.firstTransactionPage?.paginationStatus,
                    dto?.response?.firstTransactionPage?.transactionArray
                )
            )
        }
    }
}
