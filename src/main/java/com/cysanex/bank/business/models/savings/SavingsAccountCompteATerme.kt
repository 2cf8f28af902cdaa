/*
 * Builds the term-account model from its response DTO. Both counts become Float and the contract
 * duration is parsed from text to Int. Each asset distribution entry goes through its own builder,
 * and the combined withdrawal-and-advance count is derived at construction from the two converted
 * counts.
 */
package com.cysanex.bank.business.models.savings

import com.cysanex.bank.business.dto.SavingAccountCompteATermeResponseDto

/**
 * The dates stay as the DTO's strings. The combined count works like this: 2 withdrawals and 3
 * advances give 5, null withdrawals and 3 advances give 3, and both null give null.
 */
data class SavingsAccountCompteATerme(
    val initialPaymentAmount: Double?,
    val rate: Double?,
    val availableAmountWithdrawal: Double?,
    val availableBalance: Double?,
    val unavailableBalance: Double?,
    val numberOfAdvances: Float?,
    val numberOfWithdrawal: Float?,
    val accountOpeningDate: String? = null,
    val accountEndDate: String? = null,
    val contractDuration: Int?,
    val accountBalance: Double?,
    val advancesAmount: Double?,
    val advancesInterestsAmount: Double?,
    val assetDistributions: List<SavingsAccountAssetDistribution>
) {
    // Withdrawals plus advances; only the advances when there is no withdrawal count
    val numberOfWithdrawalAndAdvance = numberOfWithdrawal?.plus((numberOfAdvances ?: 0f))
        ?: numberOfAdvances

    companion object {
        /**
         * contractDuration becomes null when the DTO text is not a whole number, so "12" gives 12
         * but "12 months" gives null.
         */
        fun buildFrom(dto: SavingAccountCompteATermeResponseDto): SavingsAccountCompteATerme {
            return SavingsAccountCompteATerme(
                initialPaymentAmount = dto.initialPaymentAmount,
                rate = dto.rate,
                availableAmountWithdrawal = dto.availableAmountWithdrawal,
                availableBalance = dto.availableBalance,
                unavailableBalance = dto.unavailableBalance,
                numberOfAdvances = dto.numberOfAdvances?.toFloat(),
                numberOfWithdrawal = dto.numberOfWithdrawal?.toFloat(),
                accountOpeningDate = dto.accountOpeningDate,
                accountEndDate = dto.accountEndDate,
                contractDuration = dto.contractDuration?.toIntOrNull(),
                accountBalance = dto.accountBalance,
                advancesAmount = dto.advancesAmount,
                advancesInterestsAmount = dto.advancesInterestsAmount,
                assetDistributions = dto.assetsDistributionArray?.map {
                    // A missing distribution array yields an empty list, so assetDistributions is
                    // never null.
                    SavingsAccountAssetDistribution.buildFrom(it)
                } ?: listOf(),
            )
        }
    }
}
