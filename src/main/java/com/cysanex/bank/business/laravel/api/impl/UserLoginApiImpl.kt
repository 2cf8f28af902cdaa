/*
 * Logs a user in with a username and password. It first clears any held access token, then returns
 * a cached login response or fetches one through getAccessTokenSingle and ExecuteSequenceFunction.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetUserLaravelResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.UserLaravelApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.GetUserInputDto
import io.reactivex.Single

internal class UserLoginApiImpl(
    coreLaravelProperties: LaravelDependencies
) : CoreLaravelApi(coreLaravelProperties), UserLaravelApi {

    override fun getUserLaravel(username: String, password: String): Single<GetUserLaravelResponseDto> {
        // This runs on every call, even when a cached response is then returned, and before
        // getAccessTokenSingle is invoked.
        clearAccessToken()
        // The key has no parameters, so a cached login response is returned whatever credentials
        // are passed.
        val cacheKey: LaravelRequestKey = LaravelRequestKey(ApiEndpoint.LOGIN, null)
        val servicePart = laravelApiService.login(
            GetUserInputDto(
                username = username,
                password = password
            )
        )
        // The as? cast yields null for a missing or mistyped entry without throwing, and
        // runCatching still guards the cache access itself.
        return runCatching {
            (cache[cacheKey.toCacheKey()] as? GetUserLaravelResponseDto)
        }.getOrNull()?.let { Single.just(it) } ?: getAccessTokenSingle().flatMap(
            ExecuteSequenceFunction(
                laravelApiImpl = this,
                requestKey = cacheKey,
                apiCall = servicePart
            )
        )
    }
}
