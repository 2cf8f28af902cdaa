/*
 * Reads a client's subscription consultation and posts subscription terminations. The consultation
 * is cached per account number, while termination uses a key with no parameters. Both methods
 * return a cached response of the expected type at once, or else fetch an access token and run the
 * request through ExecuteSequenceFunction. terminateSubscription first calls clearCacheByMethod
 * for the consultation endpoint, so the two methods interact through the shared cache.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetConsultationClientResponseDto
import com.cysanex.bank.business.dto.PostResilitationSubscriptionResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.ClientSubscriptionApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.GetConsultationClientInputDto
import com.cysanex.bank.business.laravel.models.PostResiliationSubscriptionInputDto
import com.cysanex.bank.common.ext.formatDate
import io.reactivex.Single
import java.util.Date

internal class SubscriptionApiImpl(coreLaravelProperties: LaravelDependencies) :
    CoreLaravelApi(coreLaravelProperties), ClientSubscriptionApi {


    override fun getClientConsultation(accountNumber: String): Single<GetConsultationClientResponseDto> {
        // The account number is both the key parameter and the referenceClient of the request
        // body, so each account gets its own cache entry.
        val clientConsultationRequestKey = LaravelRequestKey(
            ApiEndpoint.GET_CONSULTATION_CLIENT,
            mapOf("accountNumber" to accountNumber)
        )
        val request = laravelApiService.getConsultationClient(
            GetConsultationClientInputDto(referenceClient = accountNumber)
        )

        cache[clientConsultationRequestKey.toCacheKey()]
            ?.runCatching { this as? GetConsultationClientResponseDto }
            ?.getOrNull()
            ?.let { return Single.just(it) }

        return getAccessTokenSingle()
            .flatMap(
                ExecuteSequenceFunction(
                    this,
                    clientConsultationRequestKey,
                    request
                )
            )
    }

    override fun terminateSubscription(
        referenceClient: String, numSubscription: String
    ): Single<PostResilitationSubscriptionResponseDto> {
        // This runs eagerly when the method is called, before the termination response is looked
        // up or the returned Single is subscribed. It therefore happens even if the termination is
        // served from cache or later fails.
        clearCacheByMethod(ApiEndpoint.GET_CONSULTATION_CLIENT)
        // The termination request carries the current time, formatted with the pattern shown, as
        // its request date.
        val terminateSubscriptionRequestBody = PostResiliationSubscriptionInputDto(
            referenceClient = referenceClient,
            numSouscription = numSubscription,
            dateDemandeResil = Date().formatDate("yyyy-MM-dd'T'HH:mm:ss")
        )
        val terminateSubscriptionRequestKey =
            LaravelRequestKey(ApiEndpoint.POST_RESILIATION_SOUSCRIPTION, null)


        val request = laravelApiService.postResiliationSubscription(
            terminateSubscriptionRequestBody
        )

        cache[terminateSubscriptionRequestKey.toCacheKey()]
            ?.runCatching { this as? PostResilitationSubscriptionResponseDto }
            ?.getOrNull()
            ?.let { return Single.just(it) }


        return getAccessTokenSingle()
            .flatMap(
                ExecuteSequenceFunction(
                    this,
                    terminateSubscriptionRequestKey,
                    request
                )
            )
    }

}
