/*
 * Sends an analytics event and returns the response as a Single, reusing a cached response when
 * one of the right type is present; otherwise it fetches an access token and hands this instance,
 * the request key and the prepared request to ExecuteSequenceFunction.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.AdobeAnalyticsApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.AdobeEventInputDto
import com.cysanex.bank.business.laravel.models.AdobeEventResponseDto
import io.reactivex.Single

internal class AdobeEventApiImpl(coreLaravelProperties: LaravelDependencies) :
    CoreLaravelApi(coreLaravelProperties), AdobeAnalyticsApi {

    override fun sendAdobeEvent(adobeEventInputDto: AdobeEventInputDto): Single<AdobeEventResponseDto> {
        // With no parameters the key depends only on the endpoint, so every event, whatever its
        // input, maps to the same cache entry.
        val requestKey = LaravelRequestKey(ApiEndpoint.GET_ADOBE, null)
        val request = laravelApiService.sendAdobeEvent(adobeEventInputDto)

        cache[requestKey.toCacheKey()]
            ?.runCatching { this as? AdobeEventResponseDto }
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
