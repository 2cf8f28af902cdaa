/*
 * Fetches the credit pass for an account number, answering from the shared cache when an entry
 * exists and otherwise calling the service once the access token is available.
 * buildCreditPassRequest gives getCreditPass and removeCreditPass the same request key for a given
 * account. clearSession drops every entry for the credit pass endpoint at once.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetCreditPassResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.CreditPassApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import io.reactivex.Single

internal class LaravelCreditPassApi(coreLaravelProperties: LaravelDependencies):
    CoreLaravelApi(coreLaravelProperties), CreditPassApi {

    override fun clearSession() {
        clearCacheByMethod(ApiEndpoint.GET_CREDIT_PASS)
    }

    fun buildCreditPassRequest(accountNumber: String): LaravelRequestKey {
        return LaravelRequestKey(ApiEndpoint.GET_CREDIT_PASS,
            mapOf("accountNumber" to accountNumber))
    }

    //region Credit Pass
    override fun removeCreditPass(accountNumber: String) {
        // Uses the same builder as getCreditPass, so only the entry for this account number is
        // targeted, not the whole endpoint.
        clearCacheBySequence(buildCreditPassRequest(accountNumber))
    }

    override fun getCreditPass(accountNumber: String): Single<GetCreditPassResponseDto> {
        val request = buildCreditPassRequest(accountNumber)
        val apiCall = laravelApiService.getCreditPass(accountNumber)

        val cacheKey = request.toCacheKey()
        // A missing entry casts null to a non-null type and throws, as does a value of another
        // type; runCatching turns both into null, so the call falls through to the network.
        val cachedValue = kotlin.runCatching {
            cache[cacheKey] as GetCreditPassResponseDto
        }.getOrNull()

        return if (cachedValue != null)
            Single.just(cachedValue)
        else
            getAccessTokenSingle().flatMap(ExecuteSequenceFunction(
                this, request, apiCall)
            )
    }
    //endregion
}
