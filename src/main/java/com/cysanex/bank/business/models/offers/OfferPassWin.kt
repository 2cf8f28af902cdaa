/*
 * Describes one reward a coupon can grant, built from a reward matrix item. buildFrom picks the
 * reward type from a symbol in the short description and returns null when neither symbol is
 * found, so callers receive only classified wins, which OfferPassWinComparator can then order.
 */
package com.cysanex.bank.business.models.offers

import com.cysanex.bank.business.dto.RewardMatrixItemsDto
import com.cysanex.bank.business.models.enums.OffresPassWinType

/**
 * Classe de représentation d'un gain potentiel d'un coupon Offre Pass
 */
data class OfferPassWin(
    val offerId: Long? = null,
    val categoryId: Long? = null,
    val type: OffresPassWinType,
    val labelName: String? = null,
    val labelLogo: String? = null,
    val rewardMatrix: String? = null,
    val rewardMatrixPointValue: Double? = null,
    val rewardConditions: String? = null,
    val labelDescription: String? = null,
    val informationLength: Int? = null
) {
    companion object {

        fun buildFrom(id: String?, dto: RewardMatrixItemsDto): OfferPassWin? {
            // The percent check runs first, so a description holding both "%" and "€" is classed
            // as PERCENT; a null description matches neither branch.
            val type = when {
                dto.rewardItemShortDescription?.contains("%") == true -> OffresPassWinType.PERCENT
                dto.rewardItemShortDescription?.contains("€") == true -> OffresPassWinType.EURO
                else -> null
            }
            // The win is built only for a classified type. categoryId becomes null when id is null
            // or not a whole number, and labelName drops the first character of the short
            // description.
            return type?.let {
                OfferPassWin(
                    offerId = dto.rewardMatrixItemId,
                    categoryId = id?.toLongOrNull(),
                    type = type,
                    labelName = dto.rewardItemShortDescription?.substring(1),
                    labelLogo = dto.rewardItemImageURL,
                    rewardMatrix = "${dto.rewardMatrixItemPointValue}${type.symbol}",
                    rewardMatrixPointValue = dto.rewardMatrixItemPointValue?.toDouble(),
                    rewardConditions = dto.rewardItemLongDescription,
                    labelDescription = dto.personalizationLabel,
                    informationLength = dto.personalizationInformationLength
                )
            }

        }
    }
}
