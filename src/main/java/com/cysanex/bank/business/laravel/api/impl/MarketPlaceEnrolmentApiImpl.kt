/*
 * Consults a marketplace enrolment for the given input by checking the cache first. On a miss, it
 * fetches an access token and passes the key and service call to ExecuteSequenceFunction.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.ManageEnrolmentResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.EnrolmentConsultationApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.ConsulterInscriptionInputDto
import io.reactivex.Single

internal class MarketPlaceEnrolmentApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties), EnrolmentConsultationApi {

    companion object {
        private const val CACHE_KEY_CONSULTER_INSCRIPTION = "CACHE_KEY_CONSULTER_INSCRIPTION"
    }

    override fun consultEnrolment(consulterInscriptionInputDto: ConsulterInscriptionInputDto): Single<ManageEnrolmentResponseDto> {
        // The input's toString is stored in the key's map, so inputs that render to different
        // strings get separate cache entries, while inputs that render to the same string share
        // one entry.
        val key = LaravelRequestKey(ApiEndpoint.POST_ENROLMENT_MARKET_PLACE, mapOf(CACHE_KEY_CONSULTER_INSCRIPTION to consulterInscriptionInputDto.toString()))
        val call = laravelApiService.consulterInscription(consulterInscriptionInputDto)
        val cached = getCacheOrNull<ManageEnrolmentResponseDto>(key)

        if (cached != null) return Single.just(cached)

        return getAccessTokenSingle().flatMap(ExecuteSequenceFunction(this, key, call))
    }
}
