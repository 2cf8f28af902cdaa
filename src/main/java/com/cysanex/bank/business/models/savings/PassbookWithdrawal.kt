/*
 * Flattens a passbook account response into four nullable values: available amount, balance,
 * status date and total interests.
 */
package com.cysanex.bank.business.models.savings

import com.cysanex.bank.business.dto.GetPassbookAccountResponseDto

data class PassbookWithdrawal(
    val availableAmount: Double?,
    val balanceAmount: Double?,
    val statusDate: String?,
    val totalInterestsAmount: Double?
) {
    companion object {
        fun buildFrom(dto: GetPassbookAccountResponseDto): PassbookWithdrawal {
            // Each level is read with safe calls, so a null response or a null
            // displayingPassbookInformationsResponse gives all four fields as null instead of
            // throwing.
            val getPassbookResponseDto =
                dto.response
            val displayingPassbookInformationResponse =
                getPassbookResponseDto?.displayingPassbookInformationsResponse

            return PassbookWithdrawal(
                availableAmount = displayingPassbookInformationResponse?.availableAmount,
                balanceAmount = displayingPassbookInformationResponse?.balanceAmount,
                statusDate = displayingPassbookInformationResponse?.statusDate,
                totalInterestsAmount = displayingPassbookInformationResponse?.totalInterestsAmount
            )
        }
    }
}
