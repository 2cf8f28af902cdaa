/*
 * Serves one demo credit pass for every account, and removal and session clearing do nothing, so
 * the pass stays readable after removeCreditPass or clearSession.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetCreditPassResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.CreditPassApi
import com.google.gson.Gson
import io.reactivex.Single

class DemoCreditPassApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), CreditPassApi {

    override fun getCreditPass(accountNumber: String): Single<GetCreditPassResponseDto> {
        // accountNumber is never read, so each account gets the same pass.
        return loadJsonResource(R.raw.demo_get_credit_pass, GetCreditPassResponseDto::class.java)
    }

    override fun removeCreditPass(accountNumber: String) {
        // Do nothing
    }

    override fun clearSession() {
        // Do nothing
    }
}
