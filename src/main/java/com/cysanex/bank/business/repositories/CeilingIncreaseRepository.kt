/*
 * Reads card limit increase information for a file number and submits a requested increase through
 * the limit increase API. Both results are returned as domain models built by the companion
 * extensions. No state is kept between the two calls.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.dto.DemandeAugmentationPlafondResponseDto
import com.cysanex.bank.business.dto.GetAugmentationPlafondInfoCarteResponseDto
import com.cysanex.bank.business.laravel.api.CardLimitIncreaseApi
import com.cysanex.bank.business.models.ceilingincrease.CeilingIncreaseCard
import com.cysanex.bank.business.models.ceilingincrease.CeilingIncreaseRequest
import io.reactivex.Single

class CeilingIncreaseRepository(
    private val augmentationPlafondApi: CardLimitIncreaseApi
) {
    fun getCeilingIncreaseCard(numDossier: String): Single<CeilingIncreaseCard> {
        return augmentationPlafondApi.getCardLimitIncreaseInfo(numDossier)
            .map { response -> response.toCeilingIncreaseCard()}
    }

    /**
     * value is passed to the API unchanged. The response is converted only when the request Single
     * succeeds, and errors pass through as they are.
     */
    fun requestCeilingIncrease(numDossier: String, value: Int): Single<CeilingIncreaseRequest> {
        return augmentationPlafondApi.requestCardLimitIncrease(numDossier, value)
            .map { response -> response.toCeilingIncreaseRequest() }
    }

    companion object {
        private fun GetAugmentationPlafondInfoCarteResponseDto.toCeilingIncreaseCard(): CeilingIncreaseCard {
            return CeilingIncreaseCard.buildFrom(this)

        }

        private fun DemandeAugmentationPlafondResponseDto.toCeilingIncreaseRequest(): CeilingIncreaseRequest {
            return CeilingIncreaseRequest.buildFrom(this)
        }
    }
}
