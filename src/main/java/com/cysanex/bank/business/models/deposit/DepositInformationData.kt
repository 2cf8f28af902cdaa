/*
 * Maps a life-insurance response DTO to a model holding only the anniversary-offer answer; build
 * returns null when the DTO carries no offer flag.
 */
package com.cysanex.bank.business.models.deposit

import com.cysanex.bank.business.dto.PostLifeInsuranceResponseDto

data class DepositInformationData(
        val anniversaryOfferAnswer: Boolean) {

    companion object {
        fun build(dto: PostLifeInsuranceResponseDto): DepositInformationData? =
            dto.existingAnniversaryOffer?.let { existingAnniversaryOffer ->
                DepositInformationData(anniversaryOfferAnswer = existingAnniversaryOffer)
            }
    }
}
