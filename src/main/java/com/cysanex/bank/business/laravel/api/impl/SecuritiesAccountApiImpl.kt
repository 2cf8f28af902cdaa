/*
 * Posts a withdrawal from a securities account through the shared cache-first path. It first
 * checks the cache for a response of the expected type, and only on a miss fetches an access token
 * and runs the prepared call through ExecuteSequenceFunction.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.PostWithdrawalFromSecuritiesAccountResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.SecuritiesWithdrawalApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import io.reactivex.Single

internal class SecuritiesAccountApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties), SecuritiesWithdrawalApi {

    override fun withdrawFromSecuritiesAccount(
        accountId: Long,
        amount: Double
    ): Single<PostWithdrawalFromSecuritiesAccountResponseDto> {
        // The key has no parameters, so accountId and amount do not affect which cache entry is
        // checked.
        val laravelRequestKey = LaravelRequestKey(ApiEndpoint.POST_WITHDRAWAL_FROM_SECURITIES_ACCOUNT, null)
        val laravelDetailApi = laravelApiService
            .postWithdrawalFromSecuritiesAccount(accountId,amount,"mBanking")
        cache[laravelRequestKey.toCacheKey()].runCatching {
            this as PostWithdrawalFromSecuritiesAccountResponseDto
        }.getOrNull()?.let {
            return Single.just(it)
        }
        return getAccessTokenSingle()
            .flatMap(ExecuteSequenceFunction(this, laravelRequestKey, laravelDetailApi))
    }
}
