/*
 * Validates and checks securities account payments, using the same cache-then-network pattern as
 * the other API classes. Both keys are built with params set to null, so each key depends only on
 * its endpoint and not on the input DTO. A cached response of the expected type is returned
 * directly. Otherwise an access token is obtained and passed to ExecuteSequenceFunction with the
 * service call prepared from the DTO.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.PostSecuritiesAccountPaymentCheckingResponseDto
import com.cysanex.bank.business.dto.PostSecuritiesAccountPaymentValidatingResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.SecuritiesAccountPaymentApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.PostSecuritiesAccountPaymentInputDto
import io.reactivex.Single

class SecuritiesAccountPaymentApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties),
    SecuritiesAccountPaymentApi {

    override fun validateSecuritiesAccountPayment(
        postSecuritiesAccountPaymentInputDto: PostSecuritiesAccountPaymentInputDto
    ):
            Single<PostSecuritiesAccountPaymentValidatingResponseDto> {
        
        // With params null, every validation call maps to one cache key whatever DTO is passed, so
        // a stored validation response is returned for any later input.
        val securitiesAccountPaymentRequest =
            LaravelRequestKey(
                method = ApiEndpoint.VALIDATE_VERSEMENT_TITRE,
                params = null
            )

        // Get Securities account payment validating observable
        val securitiesAccountPaymentValidatingObservable =
            laravelApiService
                .validateSecuritiesAccountPayment(postSecuritiesAccountPaymentInputDto)

        // Try to get a cached result
        val cacheResult = cache.data.get(securitiesAccountPaymentRequest.toCacheKey())
        // The cast runs inside runCatching, so a missing entry or one of another type becomes null
        // instead of throwing.
        val validatingSecuritiesAccountPaymentCache: PostSecuritiesAccountPaymentValidatingResponseDto? =
            kotlin.runCatching { cacheResult as PostSecuritiesAccountPaymentValidatingResponseDto }
                .getOrNull()

        // If cached data exists return cached data else execute a dedicated sequence to validate securities account payment
        return when (validatingSecuritiesAccountPaymentCache) {
            // On a miss, the token Single runs first, then ExecuteSequenceFunction receives this
            // endpoint-only key and the validation call built from the DTO.
            null -> getAccessTokenSingle().flatMap(
                ExecuteSequenceFunction(
                    laravelApiImpl = this,
                    requestKey = securitiesAccountPaymentRequest,
                    apiCall = securitiesAccountPaymentValidatingObservable
                )
            )
            else -> Single.just(validatingSecuritiesAccountPaymentCache)
        }
    }

    override fun checkSecuritiesAccountPayment(
        postSecuritiesAccountPaymentInputDto: PostSecuritiesAccountPaymentInputDto
    ): Single<PostSecuritiesAccountPaymentCheckingResponseDto> {

        // Like validation, this key has no params, so all check calls share one key that differs
        // from the validation key only in its endpoint.
        val securitiesAccountPaymentRequest =
            LaravelRequestKey(
                method = ApiEndpoint.CHECK_VERSEMENT_TITRE,
                params = null
            )

        // Get Securities account payment checking observable
        val securitiesAccountPaymentCheckingObservable =
            laravelApiService.checkSecuritiesAccountPayment(postSecuritiesAccountPaymentInputDto)

        // Try to get a cached result
        val cacheResult = cache.data.get(securitiesAccountPaymentRequest.toCacheKey())
        // The cast falls back to null when the entry is absent or has another type, which selects
        // the network branch below.
        val checkingSecuritiesAccountPaymentCache: PostSecuritiesAccountPaymentCheckingResponseDto? =
            kotlin.runCatching { cacheResult as PostSecuritiesAccountPaymentCheckingResponseDto }
                .getOrNull()

        // If cached data exists return cached data else execute a dedicated sequence to check securities account payment
        return when (checkingSecuritiesAccountPaymentCache) {
            // The check call was built from the DTO before the lookup, and it only runs through
            // ExecuteSequenceFunction here, after the token is obtained.
            null -> getAccessTokenSingle().flatMap(
                ExecuteSequenceFunction(
                    laravelApiImpl = this,
                    requestKey = securitiesAccountPaymentRequest,
                    apiCall = securitiesAccountPaymentCheckingObservable
                )
            )
            else -> Single.just(checkingSecuritiesAccountPaymentCache)
        }
    }
}
