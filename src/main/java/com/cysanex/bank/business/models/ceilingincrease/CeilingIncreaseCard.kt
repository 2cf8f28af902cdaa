/*
 * Models whether a card can get a ceiling increase, mapped from the card-info response DTO.
 * isEligible combines the type, the gamme, the max-ceiling flag and the offered ceilings.
 */
package com.cysanex.bank.business.models.ceilingincrease

import com.cysanex.bank.business.dto.GetAugmentationPlafondInfoCarteResponseDto
import com.cysanex.bank.business.models.enums.CeilingIncreaseGamme
import com.cysanex.bank.business.models.enums.CeilingIncreaseType

data class CeilingIncreaseCard(
    val folderNumber: String,
    val ceilings: List<Int>?,
    val type: CeilingIncreaseType?,
    val gamme: CeilingIncreaseGamme,
    val isMaxCeilingReached: Boolean,
    val request: CeilingIncreaseRequest?
) {

    /**
     * Elvis binds tighter than &&, so a null type counts as eligible, while null or empty ceilings
     * or a reached maximum make the card ineligible.
     */
    fun isEligible(): Boolean = type?.isEligible ?: true &&
            gamme.isEligible &&
            !isMaxCeilingReached &&
            ceilings.isNullOrEmpty().not()

    fun isNotEligible(): Boolean = !isEligible()

    companion object {

        // Always starts with isMaxCeilingReached false and no request, whatever the DTO holds.
        fun buildFrom(dto: GetAugmentationPlafondInfoCarteResponseDto) =
            CeilingIncreaseCard(
                folderNumber = dto.numDossier,
                ceilings = dto.plafonds,
                type = dto.type,
                gamme = dto.gamme,
                isMaxCeilingReached = false,
                request = null
            )
    }
}
