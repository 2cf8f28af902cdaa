/*
 * Looks up a user's last connection by internetId. It serves a cached response of the expected
 * type when one is present and otherwise fetches through getAccessTokenSingle and
 * ExecuteSequenceFunction.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetLastConnexionResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.LastConnectionApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import io.reactivex.Single

/**
 * Implementation de LastConnectionApi
 */
internal class LastConnexionApiImpl(
    coreLaravelProperties: LaravelDependencies
) : CoreLaravelApi(coreLaravelProperties), LastConnectionApi {

    override fun getLastConnection(internetId: String): Single<GetLastConnexionResponseDto> {
        // Keying on internetId gives each identifier its own cache entry.
        val cacheKey = LaravelRequestKey(ApiEndpoint.GET_DERNIERE_CONNEXION, mapOf(
            CACHE_KEY_INTERNET_ID to internetId
        ))

        // This call is created before the cache check, so it exists even when the cached value is
        // returned.
        val servicePart = laravelApiService.getLastConnexion(internetId)

        val usecaseResponse: GetLastConnexionResponseDto? = runCatching {
            cache[cacheKey.toCacheKey()] as GetLastConnexionResponseDto
        }.getOrNull()

        // Cache lookup failures become null through runCatching, so they trigger a fetch rather
        // than an error.
        return usecaseResponse?.let { Single.just(it) } ?: getAccessTokenSingle().flatMap(
            ExecuteSequenceFunction(
                laravelApiImpl = this,
                requestKey = cacheKey,
                apiCall = servicePart
            )
        )

    }

    companion object {
        const val CACHE_KEY_INTERNET_ID = "CACHE_KEY_INTERNET_ID"
    }

}
