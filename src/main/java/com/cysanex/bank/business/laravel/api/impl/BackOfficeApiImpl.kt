/*
 * Serves two back-office calls through a cache-first path. Each method builds a LaravelRequestKey
 * from an endpoint and optional parameters. If the shared cache already holds a response of the
 * expected type, it returns that at once. If not, it gets an access token and passes the key and
 * the prepared service call to ExecuteSequenceFunction. The consultation call can first clear its
 * own entry, so the lookup that follows cannot return it.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetBackOfficeConsultationReponseDto
import com.cysanex.bank.business.dto.PostBackOfficeActualisationResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.BackOfficeApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.ActualisationPersonneInputDto
import com.cysanex.bank.business.laravel.models.GetConsultationPersonneInputDto
import io.reactivex.Single

internal class BackOfficeApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties), BackOfficeApi {
    override fun updatePerson(personneInputDto: ActualisationPersonneInputDto): Single<PostBackOfficeActualisationResponseDto> {
        // The key has no parameters, so every ActualisationPersonneInputDto maps to the same cache
        // entry.
        val laravelRequestKey = LaravelRequestKey(ApiEndpoint.POST_BACK_OFFICE_ACTUALISATION, null)
        val laravelDetailApi = laravelApiService.postBackOfficeActualisation(personneInputDto)

        // A missing entry or one of another type makes the cast throw, and runCatching turns that
        // into null, so the method falls through to the network path instead of failing.
        cache[laravelRequestKey.toCacheKey()].runCatching {
            this as PostBackOfficeActualisationResponseDto
        }.getOrNull()?.let {
            return Single.just(it)
        }

        // flatMap runs ExecuteSequenceFunction only after the token Single succeeds; a token error
        // ends the chain without using the prepared call.
        return getAccessTokenSingle()
            .flatMap(ExecuteSequenceFunction(this, laravelRequestKey, laravelDetailApi))
    }

    override fun getBackOfficeConsultation(foyerComposant: String,
                                           useCache: Boolean
                                           ): Single<GetBackOfficeConsultationReponseDto> {
        val getConsultationPersonneInputDto = GetConsultationPersonneInputDto(foyerComposant)

        // foyerComposant is the only key parameter, so values such as "A1" and "B2" are cached and
        // cleared separately.
        val laravelRequestKey = LaravelRequestKey(
            ApiEndpoint.GET_BACK_OFFICE_CONSULTATION,
            mapOf(CACHE_KEY_FOYER_COMPOSANT to foyerComposant)
        )
        // This runs before the lookup below, so an entry removed here cannot be served from the
        // cache on the same call.
        if (!useCache) {
            clearCacheBySequence(laravelRequestKey)
        }
        val laravelDetailApi = laravelApiService.getBackOfficeConsultation(getConsultationPersonneInputDto)

        cache[laravelRequestKey.toCacheKey()].runCatching {
            this as GetBackOfficeConsultationReponseDto
        }.getOrNull()?.let {
            return Single.just(it)
        }

        return getAccessTokenSingle()
            .flatMap(ExecuteSequenceFunction(this, laravelRequestKey, laravelDetailApi))
    }

    companion object {
        private const val CACHE_KEY_FOYER_COMPOSANT = "FOYER_COMPOSANT_CACHE_KEY"
    }

}
