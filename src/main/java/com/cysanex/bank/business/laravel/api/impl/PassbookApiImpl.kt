/*
 * Handles passbook withdrawals and account reads with the shared cache-first path. Each method
 * builds a request key, tries the cache with a cast to its response type, and on a miss chains the
 * prepared service call after the access token via ExecuteSequenceFunction. Reads are keyed by the
 * whole input's text; withdrawals use a key with no parameters.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetPassbookAccountResponseDto
import com.cysanex.bank.business.dto.PostWithdrawalFromPassbookResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.PassbookAccountApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.GetPassbookAccountInputDto
import com.cysanex.bank.business.laravel.models.PostWithdrawalFromPassbookInputDto
import io.reactivex.Single

internal class PassbookApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties), PassbookAccountApi {
    override fun withdrawFromPassbook(
        postWithdrawalFromPassbookInputDto: PostWithdrawalFromPassbookInputDto
    ): Single<PostWithdrawalFromPassbookResponseDto> {
        // The key has no parameters, so application, account number and amount do not affect which
        // cache entry is checked.
        val laravelRequestKey = LaravelRequestKey(ApiEndpoint.POST_WITHDRAWAL_FROM_PASSBOOK, null)
        val laravelDetailApi = laravelApiService
            .postWithdrawalFromPassbook(postWithdrawalFromPassbookInputDto.application,postWithdrawalFromPassbookInputDto
                .accountNumber,postWithdrawalFromPassbookInputDto.amount)

        // A missing entry or a value of another type makes the cast throw, which getOrNull turns
        // into a miss, not an error.
        cache[laravelRequestKey.toCacheKey()].runCatching {
            this as PostWithdrawalFromPassbookResponseDto
        }.getOrNull()?.let {
            return Single.just(it)
        }

        return getAccessTokenSingle()
            .flatMap(ExecuteSequenceFunction(this, laravelRequestKey, laravelDetailApi))
    }

    override fun getPassbookAccount(getPassbookAccountInputDto: GetPassbookAccountInputDto): Single<GetPassbookAccountResponseDto> {

        // The key parameter is the input's toString() text, so two inputs share a cache entry only
        // when their toString() results are equal.
        val laravelRequestKey = LaravelRequestKey(
            ApiEndpoint.GET_PASSBOOK_ACCOUNT,
            mapOf(CACHE_KEY_PASSBOOK_ACCOUNT_INPUT to getPassbookAccountInputDto.toString())
        )

        val laravelDetailApi = laravelApiService
            .getPassbookAccount(getPassbookAccountInputDto.application,getPassbookAccountInputDto.accountNumber,
                getPassbookAccountInputDto.numberOfTransaction,getPassbookAccountInputDto.householdNumber,getPassbookAccountInputDto.componentCode)

        cache[laravelRequestKey.toCacheKey()].runCatching {
            this as GetPassbookAccountResponseDto
        }.getOrNull()?.let {
            return Single.just(it)
        }

        return getAccessTokenSingle()
            .flatMap(ExecuteSequenceFunction(this, laravelRequestKey, laravelDetailApi))
    }

    companion object {
        /**
         * Serves as the map key under which the input's text is stored in the request key.
         */
        private const val CACHE_KEY_PASSBOOK_ACCOUNT_INPUT = "CACHE_KEY_PASSBOOK_ACCOUNT_INPUT"
    }

}
