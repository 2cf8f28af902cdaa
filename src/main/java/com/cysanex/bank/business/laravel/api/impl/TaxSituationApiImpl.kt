/*
 * Fetches the tax situation for one account number, answering from the cache when an entry exists
 * for that account. Otherwise it requests a token and runs the call through
 * ExecuteSequenceFunction.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetTaxSituationResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.TaxSituationApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import io.reactivex.Single

internal class TaxSituationApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties), TaxSituationApi {

    companion object {
        private const val MOBILE = "MOB"
    }

    override fun getTaxSituation(accountNumber: String): Single<GetTaxSituationResponseDto> {
        val key = LaravelRequestKey(ApiEndpoint.GET_TAX_SITUATION, mapOf("accountNumber" to accountNumber))
        // MOBILE is sent with every request but left out of the key, so cache keys differ only by
        // account number.
        val call = laravelApiService.getTaxSituation(accountNumber, MOBILE)
        val cached = getCacheOrNull<GetTaxSituationResponseDto>(key)

        if (cached != null) return Single.just(cached)

        return getAccessTokenSingle().flatMap(ExecuteSequenceFunction(this, key, call))
    }
}
