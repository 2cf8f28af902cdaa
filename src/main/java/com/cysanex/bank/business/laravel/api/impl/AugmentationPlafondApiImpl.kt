/*
 * Creates and reads card limit increase requests for a file number. Both methods follow one
 * sequence. First they build the key and the service request. Then they look the key up in the
 * shared cache and return a hit of the expected type directly, or else fetch an access token and
 * flatMap into ExecuteSequenceFunction. Neither key carries parameters, so different file numbers
 * share one cache entry per endpoint.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.DemandeAugmentationPlafondResponseDto
import com.cysanex.bank.business.dto.GetAugmentationPlafondInfoCarteResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.CardLimitIncreaseApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.AugmentationPlafondCreerDemandeInputDto
import com.cysanex.bank.common.ext.formatDate
import io.reactivex.Single
import java.util.Date

internal class AugmentationPlafondApiImpl(coreLaravelProperties: LaravelDependencies) :
    CoreLaravelApi(coreLaravelProperties), CardLimitIncreaseApi {

    override fun requestCardLimitIncrease(numDossier: String, ceiling: Int): Single<DemandeAugmentationPlafondResponseDto> {
        val requestKey = LaravelRequestKey(
            ApiEndpoint.AUGMENT_PLAFOND_CREER_DMD, null
        )
        // The request body repeats numDossier, adds the requested ceiling and stamps the current
        // time in the pattern shown; it is built before the cache lookup, so it is prepared even
        // when a cached response is returned.
        val request = laravelApiService.createAugmentationPlafondRequest(
            numDossier,
            AugmentationPlafondCreerDemandeInputDto(numDossier, ceiling, Date().formatDate("yyyy-MM-dd'T'HH:mm:ss"))
        )

        // A safe cast yields null on a type mismatch rather than throwing, so a foreign entry
        // under this key falls through to the network path.
        cache[requestKey.toCacheKey()]
            ?.runCatching { this as? DemandeAugmentationPlafondResponseDto }
            ?.getOrNull()
            ?.let { return Single.just(it) }

        return getAccessTokenSingle()
            .flatMap(
                ExecuteSequenceFunction(
                    this,
                    requestKey,
                    request
                )
            )
    }

    override fun getCardLimitIncreaseInfo(numDossier: String): Single<GetAugmentationPlafondInfoCarteResponseDto> {
        val requestKey = LaravelRequestKey(
            ApiEndpoint.AUGMENT_PLAFOND_RECUPERER_INFO_CARTE, null
        )

        val request = laravelApiService.getAugmentationPlafondInfoCarte(numDossier)

        cache[requestKey.toCacheKey()]
            ?.runCatching { this as? GetAugmentationPlafondInfoCarteResponseDto }
            ?.getOrNull()
            ?.let { return Single.just(it) }

        return getAccessTokenSingle()
            .flatMap(
                ExecuteSequenceFunction(
                    this,
                    requestKey,
                    request
                )
            )
    }
}
