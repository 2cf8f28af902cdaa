/*
 * Reads and updates a payment plan through the shared cache-first path: a cached response of the
 * right type is returned if present, otherwise an access token is fetched and
 * ExecuteSequenceFunction runs the prepared call. installmentRequest is the one place the read key
 * is built, so getPlanVersement and removePlanVersement address the same entry, while
 * clearPlanVersementCache works by endpoint instead of by account.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetPlanVersementResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.PlanVersementApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.PlanVersementInputDto
import com.cysanex.bank.business.models.PutPlanVersementResponseDto
import io.reactivex.Single

internal class InstallmentApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties), PlanVersementApi {
    /**
     * For account "123" this yields GET_INSTALLMENT with {"accountNumber": "123"}; reading and
     * removing both depend on this shape matching exactly.
     */
    fun installmentRequest(accountNumber: String) = LaravelRequestKey(
        ApiEndpoint.GET_INSTALLMENT,
        mapOf("accountNumber" to accountNumber)
    )

    override fun clearPlanVersementCache() {
        // Only the endpoint is passed, with no account number, so the clear covers GET_INSTALLMENT
        // as a whole, not a single account.
        clearCacheByMethod(ApiEndpoint.GET_INSTALLMENT)
    }

    override fun removePlanVersement(accountNumber: String) {
        clearCacheBySequence(installmentRequest(accountNumber))
    }

    override fun getPlanVersement(accountNumber: String): Single<GetPlanVersementResponseDto> {
        val laravelRequestKey = installmentRequest(accountNumber)
        val laravelDetailApi = laravelApiService.getPlanVersement(accountNumber)

        // A missing entry or one of another type makes the cast throw, and getOrNull turns that
        // into a miss.
        cache[laravelRequestKey.toCacheKey()].runCatching {
            this as GetPlanVersementResponseDto
        }.getOrNull()?.let {
            return Single.just(it)
        }
        return getAccessTokenSingle()
            .flatMap(ExecuteSequenceFunction(this, laravelRequestKey, laravelDetailApi))
    }

    override fun updatePlanVersement(planVersementInputDto: PlanVersementInputDto): Single<PutPlanVersementResponseDto> {
        // The key has no parameters, so the cache entry checked below is the same whatever
        // planVersementInputDto holds.
        val laravelRequestKey = LaravelRequestKey(ApiEndpoint.POST_INSTALLMENT, null)
        val laravelDetailApi = laravelApiService
            .putPlanVersement(input = planVersementInputDto)

        cache[laravelRequestKey.toCacheKey()].runCatching {
            this as PutPlanVersementResponseDto
        }.getOrNull()?.let {
            return Single.just(it)
        }
        return getAccessTokenSingle()
            .flatMap(ExecuteSequenceFunction(this, laravelRequestKey, laravelDetailApi))
    }

}
