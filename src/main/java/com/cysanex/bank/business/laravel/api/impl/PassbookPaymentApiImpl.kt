/*
 * Validates and checks passbook payments. Each operation first looks in the shared cache under a
 * key built from its endpoint and the input DTO, and returns the stored value if it has the
 * expected response type. On a miss it obtains an access token and flattens into
 * ExecuteSequenceFunction with the prepared service call and the same key. Both methods follow the
 * same steps and share one key builder; they differ only in endpoint, service call and response
 * type.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.PassbookPaymentCheckingResponseDto
import com.cysanex.bank.business.dto.PassbookPaymentValidatingResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.PassbookPaymentApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.PassbookPaymentInputDto
import io.reactivex.Single

class PassbookPaymentApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties),
    PassbookPaymentApi {

    override fun validatePassbookPayment(
        passbookPaymentInputDto: PassbookPaymentInputDto
    ): Single<PassbookPaymentValidatingResponseDto> {

        // The key and the service call are both built before the cache lookup, so the call object
        // is created even when a cached response is returned, and in that case it is not used.
        val passbookPaymentRequest =
            createPasswbookPaymentRequest(ApiEndpoint.VALIDATE_VERSEMENT_LIVRET, passbookPaymentInputDto)

        // Get Passbook payment validating observable
        val passbookPaymentValidatingObservable =
            laravelApiService.validatePassbookPayment(passbookPaymentInputDto)

        // Try to get a cached result
        val cacheResult: Any? = cache.data.get(passbookPaymentRequest.toCacheKey())
        // A null entry, or one of a different type, makes the cast fail inside runCatching and
        // gives null, which sends the request down the network path.
        val validatingPasswbookPaymentCache: PassbookPaymentValidatingResponseDto? = kotlin.runCatching { cacheResult as PassbookPaymentValidatingResponseDto }.getOrNull()

        // If cached data exists return cached data else execute a dedicated sequence to validate passbook payment
        return when (validatingPasswbookPaymentCache) {
            // The token Single runs first, and its result is handed to ExecuteSequenceFunction
            // together with the request key and the prebuilt call.
            null -> getAccessTokenSingle().flatMap(
                ExecuteSequenceFunction(
                    laravelApiImpl = this,
                    requestKey = passbookPaymentRequest,
                    apiCall = passbookPaymentValidatingObservable
                )
            )
            else -> Single.just(validatingPasswbookPaymentCache)
        }
    }

    override fun checkPassbookPayment(
        passbookPaymentInputDto: PassbookPaymentInputDto
    ): Single<PassbookPaymentCheckingResponseDto> {

        // Uses CHECK_VERSEMENT_LIVRET, so for the same input DTO this key differs from the
        // validation key only in its endpoint.
        val passbookPaymentRequest =
            createPasswbookPaymentRequest(ApiEndpoint.CHECK_VERSEMENT_LIVRET, passbookPaymentInputDto)

        // Get Passbook payment checking observable
        val passbookPaymentCheckingObservable =
            laravelApiService.checkPassbookPayment(passbookPaymentInputDto)

        // Try to get a cached result
        val cacheResult: Any? = cache.data.get(passbookPaymentRequest.toCacheKey())
        val checkingPasswbookPaymentCache: PassbookPaymentCheckingResponseDto? = kotlin.runCatching { cacheResult as PassbookPaymentCheckingResponseDto }.getOrNull()

        // If cached data exists return cached data else execute a dedicated sequence to check passbook payment
        return when (checkingPasswbookPaymentCache) {
            // Same miss handling as validation: token first, then ExecuteSequenceFunction with
            // this key and the checking call.
            null -> getAccessTokenSingle().flatMap(
                ExecuteSequenceFunction(
                    laravelApiImpl = this,
                    requestKey = passbookPaymentRequest,
                    apiCall = passbookPaymentCheckingObservable
                )
            )
            else -> Single.just(checkingPasswbookPaymentCache)
        }
    }

    // region - PRIVATE FUNCTIONS
    // Util function
    private fun createPasswbookPaymentRequest(
        apiEndpoint: ApiEndpoint,
        passbookPaymentInputDto: PassbookPaymentInputDto
    ) = LaravelRequestKey(
        method = apiEndpoint,
        params = mapOf(CACHE_KEY_VERSEMENT_LIVRET to "$passbookPaymentInputDto")
    )
    // endregion

    companion object {
        // The only param name in these keys. Its value is the input DTO's toString output, so two
        // inputs share a cache entry exactly when their string forms are equal.
        private const val CACHE_KEY_VERSEMENT_LIVRET = "CACHE_KEY_VERSEMENT_LIVRET"
    }
}
