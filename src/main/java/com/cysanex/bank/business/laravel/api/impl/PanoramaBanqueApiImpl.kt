/*
 * Fetches the bank panorama for a back-office id. It returns a cached GetPanoramaBanqueResponseDto
 * when one is present, and otherwise requests one through ExecuteSequenceFunction once an access
 * token is available.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetPanoramaBanqueResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.BankPanoramaApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import io.reactivex.Single

internal class PanoramaBanqueApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties),
    BankPanoramaApi {
    override fun getBankPanorama(idBackoffice: String): Single<GetPanoramaBanqueResponseDto> {
        // idBackoffice is not part of the key, so the cache lookup uses the same entry for every
        // id.
        val laravelRequestKey = LaravelRequestKey(ApiEndpoint.GET_PANORAMA_BANQUE, null)
        val laravelDetailApi = laravelApiService.getPanoramaBanque(idBackoffice)
        cache[laravelRequestKey.toCacheKey()].runCatching {
            this as GetPanoramaBanqueResponseDto
        }.getOrNull()?.let {
            return Single.just(it)
        }
        return getAccessTokenSingle()
            .flatMap(ExecuteSequenceFunction(this, laravelRequestKey, laravelDetailApi))
    }
}
