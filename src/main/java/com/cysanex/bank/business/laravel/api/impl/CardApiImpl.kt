/*
 * Fetches PAN card data and files card oppositions through laravelApiService. Each method first
 * tries the shared cache and otherwise chains getAccessTokenSingle into ExecuteSequenceFunction,
 * passing the request key and the prepared call. getPanCard then runs the result through
 * checkPanCard, which delegates to verifyPanCard. It also turns every failure on that chain into
 * PanCardException via mapPanCardError. getPanCardById does the same lookup without the card check
 * or the error mapping.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.PostCardOppositionResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.CardOppositionApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.CardOppositionInputDto
import com.cysanex.bank.business.laravel.models.PanCardInputDto
import com.cysanex.bank.business.laravel.models.PostPanCardDto
import com.cysanex.bank.business.models.exceptions.PanCardException
import io.reactivex.Single
import io.reactivex.SingleSource

internal class CardApiImpl(
    coreLaravelProperties: LaravelDependencies
) : CoreLaravelApi(coreLaravelProperties), CardOppositionApi {

    private fun verifyPanCard(cardId: String, postPanCard: PostPanCardDto): PostPanCardDto {
        // This is a substring test: a pan of "XXXX1234" passes for cardId "1234" but throws for
        // "5678".
        if (!postPanCard.pan.contains(cardId)) throw PanCardException()
        return postPanCard
    }

    /**
     * The original throwable is dropped, so whatever failed upstream, the caller only sees a new
     * PanCardException.
     */
    private fun mapPanCardError(throwable: Throwable): SingleSource<PostPanCardDto> = Single.error(PanCardException())

    override fun getPanCard(accountNumber: String, cardId: String): Single<PostPanCardDto> {

        val bin: PanCardInputDto =
            PanCardInputDto(
                bankId = "019870",
                userId = accountNumber
            )

        // The key has no parameters, so every account and card id reads the same PAN_CARD entry,
        // which getPanCardById also uses.
        val cacheKey: LaravelRequestKey = LaravelRequestKey(ApiEndpoint.PAN_CARD, null)
        // This call is built before the cache lookup, so it is created even when a cached value is
        // returned.
        val servicePart = laravelApiService.postPanCard(bin)

        val usecaseResponse: PostPanCardDto? = runCatching {
            // A missing entry or one of another type makes the cast throw; runCatching turns that
            // into null, which leads to a fetch.
            cache[cacheKey.toCacheKey()] as PostPanCardDto
        }.getOrNull()

        // The card check and the error mapping apply to cached and fetched responses alike
        return (usecaseResponse?.let { Single.just(it) } ?: getAccessTokenSingle().flatMap(
            ExecuteSequenceFunction(
                laravelApiImpl = this,
                requestKey = cacheKey,
                apiCall = servicePart
            )
        )).map { checkPanCard(cardId, it) }.onErrorResumeNext { this.mapPanCardError(it) }
    }

    override fun requestCardOpposition(panJWT: String, cardOppositionInput: CardOppositionInputDto): Single<PostCardOppositionResponseDto> {

        // The key has no parameters, so a cached opposition response is returned whatever panJWT
        // or input is passed.
        val cacheKey: LaravelRequestKey = LaravelRequestKey(ApiEndpoint.POST_OPPOSITION_CARD, null)

        val response = laravelApiService.postCardOpposition(
            panJwt = panJWT,
            input = cardOppositionInput
        )

        val usecaseResponse: PostCardOppositionResponseDto? = runCatching {
            cache[cacheKey.toCacheKey()] as PostCardOppositionResponseDto
        }.getOrNull()

        // Unlike getPanCard, errors here reach the caller unchanged.
        return usecaseResponse?.let { Single.just(it) } ?: getAccessTokenSingle().flatMap(
            ExecuteSequenceFunction(
                laravelApiImpl = this,
                requestKey = cacheKey,
                apiCall = response
            )
        )
    }


    override fun getPanCardById(accountNumber: String): Single<PostPanCardDto> {
        val bin: PanCardInputDto =
            PanCardInputDto(
                bankId = "019870",
                userId = accountNumber
            )

        val cacheKey: LaravelRequestKey = LaravelRequestKey(ApiEndpoint.PAN_CARD, null)
        val servicePart = laravelApiService.postPanCard(bin)

        // Use the cached response when there is one
        val usecaseResponse: PostPanCardDto? = runCatching {
            cache[cacheKey.toCacheKey()] as PostPanCardDto
        }.getOrNull()

        // Failures pass through as they are, with no card check and no PanCardException mapping.
        return usecaseResponse?.let { Single.just(it) } ?: getAccessTokenSingle().flatMap(
            ExecuteSequenceFunction(
                laravelApiImpl = this,
                requestKey = cacheKey,
                apiCall = servicePart
            )
        )
    }

    private fun checkPanCard(cardId: String, postPanCard: PostPanCardDto): PostPanCardDto {

        // The returned value is ignored; only a thrown PanCardException matters, and the input
        // object is returned as is.
        verifyPanCard(cardId, postPanCard)

        return postPanCard
    }

}
