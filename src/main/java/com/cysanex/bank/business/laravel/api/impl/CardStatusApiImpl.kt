package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.common.CardStatusResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.CardStatusApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.ApimCardsBlocDeblocInputDto
import com.cysanex.bank.business.laravel.models.ApimCardsRequestInputDto
import io.reactivex.Single

internal class CardStatusApiImpl(coreLaravelProperties: LaravelDependencies) :
    CoreLaravelApi(coreLaravelProperties), CardStatusApi {

    /**
     * Blocks or unblocks card.
     *
     * @param panJWT the pan jwt
     * @param apimCardsBlocDeblocInputDto the apim cards bloc deblock input dto
     * @return a single of the card status response
     */
    override fun blockOrUnblockCard(
        panJWT: String,
        apimCardsBlocDeblocInputDto: ApimCardsBlocDeblocInputDto
    ): Single<CardStatusResponseDto> {
        // The key ignores both panJWT and the input DTO, so every block or unblock call shares one
        // cache entry.
        val blockOrUnblockCardRequestKey =
            LaravelRequestKey(ApiEndpoint.APIM_CARDS_BLOC_DEBLOC, null)
        // panJWT is sent with the request but is not part of the cache key.
        val request = laravelApiService.postCardBlocDebloc(panJWT, apimCardsBlocDeblocInputDto)

        // A cached value of another type casts to null instead of throwing, and the call goes to
        // the network.
        cache[blockOrUnblockCardRequestKey.toCacheKey()]
            ?.runCatching { this as? CardStatusResponseDto }
            ?.getOrNull()
            ?.let { return Single.just(it) }

        // The access token resolves before the request runs under this key.
        return getAccessTokenSingle()
            .flatMap(
                ExecuteSequenceFunction(
                    this,
                    blockOrUnblockCardRequestKey,
                    request
                )
            )
    }

    /**
     * Requests card action.
     *
     * @param panJWT the pan j w t
     * @param apimCardsRequestInputDto the apim cards request input dto
     * @return a single of the card status response
     */
    override fun requestCardAction(
        panJWT: String,
        apimCardsRequestInputDto: ApimCardsRequestInputDto
    ): Single<CardStatusResponseDto> {
        // Null parameters again: every card action maps to the same cache key, whatever the card
        // or requested action.
        val apimCardsRequestRequestKey =
            LaravelRequestKey(ApiEndpoint.APIM_CARDS_REQUEST, null)
        val request =
            laravelApiService.postCardRequest(panJWT, apimCardsRequestInputDto)

        cache[apimCardsRequestRequestKey.toCacheKey()]
            ?.runCatching { this as? CardStatusResponseDto }
            ?.getOrNull()
            ?.let { return Single.just(it) }

        return getAccessTokenSingle()
            .flatMap(
                ExecuteSequenceFunction(
                    this,
                    apimCardsRequestRequestKey,
                    request
                )
            )
    }
}
