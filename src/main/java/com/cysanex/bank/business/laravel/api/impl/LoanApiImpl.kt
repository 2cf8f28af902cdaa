/*
 * Reads loan projects and loan limits and posts loan simulations, each through the shared
 * cache-then-network sequence. A key is built from the endpoint plus optional parameters, and a
 * cached response of the expected type is returned if present. Otherwise an access token is
 * fetched and the call flatMaps into ExecuteSequenceFunction with the key and the request. The
 * companion constants supply the parameter names and the one fixed value from which those keys are
 * built.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetLoanLimitsResponseDto
import com.cysanex.bank.business.dto.GetLoanProjectsResponseDto
import com.cysanex.bank.business.dto.PostLoanSimulationResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.LoanApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.LoanLimitsInputDto
import com.cysanex.bank.business.models.PostLoanSimulationInputDto
import io.reactivex.Single

internal class LoanApiImpl(coreLaravelProperties: LaravelDependencies) :
    CoreLaravelApi(coreLaravelProperties), LoanApi {

    internal companion object {
        const val loanProjectsKeyName = "CACHE_KEY_LOAN_PROJECTS_KEY"
        const val loanProjectsValueName = "CACHE_KEY_LOAN_PROJECTS_VALUE"
        const val projectKeyName = "CACHE_KEY_PROJECT"
        const val amountKeyName = "CACHE_KEY_AMOUNT"
        const val monthlyInstallmentKeyName = "CACHE_KEY_MONTHLY_INSTALLMENT"
    }

    override fun getLoanProjects(): Single<GetLoanProjectsResponseDto> {
        // getLoanProjects takes no input, so the key always carries the same fixed name and value
        // pair and every call looks up the same cache entry.
        val tioProjectRequestKey =
            LaravelRequestKey(
                ApiEndpoint.GET_LOAN_PROJECT,
                mapOf(
                    loanProjectsKeyName to loanProjectsValueName
                )
            )
        val request = laravelApiService.getLoanProjects()

        cache[tioProjectRequestKey.toCacheKey()]
            ?.runCatching { this as? GetLoanProjectsResponseDto }
            ?.getOrNull()
            ?.let { return Single.just(it) }

        return getAccessTokenSingle()
            .flatMap(
                ExecuteSequenceFunction(
                    this,
                    tioProjectRequestKey,
                    request
                )
            )
    }

    /**
     * Simulate loan.
     *
     * @param loanSimulationInputDto the loan simulation input dto
     * @return a single of the loan simulation response
     */
    override fun simulateLoan(loanSimulationInputDto: PostLoanSimulationInputDto): Single<PostLoanSimulationResponseDto> {
        // The simulation key has no parameters, so simulations with different inputs reuse
        // whatever response is cached under this endpoint.
        val getLoanSituationRequestKey = LaravelRequestKey(
            ApiEndpoint.POST_LOAN_SITUATION, null
        )
        val request = laravelApiService.postLoanSimulation(
            loanSimulationInputDto
        )

        cache[getLoanSituationRequestKey.toCacheKey()]
            ?.runCatching { this as? PostLoanSimulationResponseDto }
            ?.getOrNull()
            ?.let { return Single.just(it) }

        return getAccessTokenSingle()
            .flatMap(
                ExecuteSequenceFunction(
                    this,
                    getLoanSituationRequestKey,
                    request
                )
            )
    }

    /**
     * Gets loan limits.
     *
     * @param loanlimitsInputDto the loanlimits input dto
     * @return a single of the loan limits response
     */
    override fun getLoanLimits(loanlimitsInputDto: LoanLimitsInputDto): Single<GetLoanLimitsResponseDto> {
        // The limits key records project and amount as strings, and under the monthly-installment
        // name it stores the whole input's toString() rather than a single field, so anything that
        // string includes also distinguishes cache entries.
        val loanLimitsRequestKey =
            LaravelRequestKey(ApiEndpoint.GET_LOAN_LIMITS,
                mapOf(
                    projectKeyName to loanlimitsInputDto.project.toString(),
                    amountKeyName to loanlimitsInputDto.amount.toString(),
                    monthlyInstallmentKeyName to loanlimitsInputDto.toString()
                )
            )
        // The request is created before the cache check, so it is built on every call, cache hit
        // or not.
        val request = laravelApiService.getLoanLimits(loanlimitsInputDto)

        cache[loanLimitsRequestKey.toCacheKey()]
            ?.runCatching { this as? GetLoanLimitsResponseDto }
            ?.getOrNull()
            ?.let { return Single.just(it) }

        return getAccessTokenSingle()
            .flatMap(
                ExecuteSequenceFunction(
                    this,
                    loanLimitsRequestKey,
                    request
                )
            )
    }

}
