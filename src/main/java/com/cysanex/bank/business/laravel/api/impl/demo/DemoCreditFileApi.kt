/*
 * Returns one demo credit file detail for any account. The cancel and clear methods keep no state,
 * so later reads are unchanged after either is called.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetDetailDossierCreditResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.CreditFileApi
import com.google.gson.Gson
import io.reactivex.Single

class DemoCreditFileApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), CreditFileApi {

    override fun getCreditFileDetail(accountNumber: String): Single<GetDetailDossierCreditResponseDto> {
        // accountNumber is ignored, so every account sees the same file.
        return loadJsonResource(R.raw.demo_post_get_detail_dossier, GetDetailDossierCreditResponseDto::class.java)
    }

    override fun cancelCreditFile(customerReferenceNumber: String) {
        // Nothing to do
    }

    override fun clearCreditFiles() {
        // Nothing to do
    }
}
