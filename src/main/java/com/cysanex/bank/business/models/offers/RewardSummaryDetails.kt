/*
 * Converts a reward-summary response DTO into a model. Point totals come from pointDetails, and
 * account entries come from getRewardSummaryResponse through
 * RewardAccumulationAccountDetails.buildFrom.
 */
package com.cysanex.bank.business.models.offers

import com.cysanex.bank.business.dto.GetRewardSummaryDetailsResponseDto

data class RewardSummaryDetails(
    val hasSubscribe: Boolean,
    val availablePoints: Int?,
    val pointEarns: Int?,
    val accumulationAccountDetails: List<RewardAccumulationAccountDetails>
) {

    companion object {
        fun buildFrom(dto: GetRewardSummaryDetailsResponseDto): RewardSummaryDetails {
                // When response is null, both point fields end up null and the account list ends
                // up empty instead of null.
                val pointDetails = dto.response?.pointDetails
                val rewardDetail = dto.response?.getRewardSummaryResponse
                // hasSubscribe is true only when status is exactly "OK"; any other status,
                // including null, gives false.
                return RewardSummaryDetails(
                    hasSubscribe = dto.status  == "OK",
                    availablePoints = pointDetails?.availablePoints?.toInt(),
                    pointEarns = pointDetails?.pointsEarned?.toInt(),
                    accumulationAccountDetails = rewardDetail?.accumulationDetailAccounts?.mapNotNull {
                        RewardAccumulationAccountDetails.buildFrom(it)
                    } ?: listOf()
                )
        }
    }
}
