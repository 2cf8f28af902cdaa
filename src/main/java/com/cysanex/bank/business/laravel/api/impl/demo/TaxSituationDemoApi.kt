/*
 * Gives tax situation data in demo mode for two known account numbers, each mapped to its own raw
 * resource. Any other number makes getTaxSituation throw NotImplementedError.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetTaxSituationResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.TaxSituationApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.google.gson.Gson
import io.reactivex.Single

class TaxSituationDemoApi(context: Context, mapper: Gson) :
        LaravelResourceLoader(context, mapper),
        TaxSituationApi {

    override fun getTaxSituation(accountNumber: String): Single<GetTaxSituationResponseDto> {
        // The account number is matched as an exact string, so "63323585000" with a leading space
        // or an extra zero falls to else. That branch throws at call time rather than through the
        // Single.
        return when(accountNumber) {
            "63323585000" -> loadJsonResource(R.raw.demo_get_tax_situation_cer,
                    GetTaxSituationResponseDto::class.java)
            "63323585018" -> loadJsonResource(R.raw.demo_get_tax_situation_elc,
                    GetTaxSituationResponseDto::class.java)
            else -> throw NotImplementedError("No demo data for ${ApiEndpoint.GET_TAX_SITUATION.sequence} laravel api " +
                    "endpoint with account number $accountNumber")
        }
    }
}
