/*
 * Fetches the card context for an account with the same cache-then-network flow as the other API
 * classes: a cached response of the expected type is returned directly, otherwise an access token
 * is obtained and the call runs through ExecuteSequenceFunction.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.CardContextResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.CardContextApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.CardContextInputDto
import io.reactivex.Single

internal class CardContextApiImpl(coreLaravelProperties: LaravelDependencies) :
    CoreLaravelApi(coreLaravelProperties), CardContextApi {

    /**
     * Gets cards context.
     *
     * @return a single of the card context response
     */
    override fun getCardContext(
        accountNumber: String,
        withAccountNumber: Boolean
    ): Single<CardContextResponseDto> {
        // The account number goes in as userId alongside fixed bank and caller values, and
        // cancelled cards are requested too.
        val cardContextInputDto = CardContextInputDto(
            bankId = "019870",
            userId = accountNumber,
            callerId = "MOB",
            getCardCanceled = true
        )
        // When withAccountNumber is false the key has no parameters, so calls for different
        // accounts share one cache entry even though each request body carries its own account.
        val cardContextRequestKey = LaravelRequestKey(
            ApiEndpoint.GET_CARD_CONTEXT,
            if(withAccountNumber) mapOf(
                "accountNumber" to accountNumber
            ) else null
        )
        val request =
            laravelApiService.getCardContext(
                cardContextInputDto
            )

        cache[cardContextRequestKey.toCacheKey()]
            ?.runCatching { this as? CardContextResponseDto }
            ?.getOrNull()
            ?.let { return Single.just(it) }

        return getAccessTokenSingle()
            .flatMap(
                ExecuteSequenceFunction(
                    this,
                    cardContextRequestKey,
                    request
                )
            )
    }

}
