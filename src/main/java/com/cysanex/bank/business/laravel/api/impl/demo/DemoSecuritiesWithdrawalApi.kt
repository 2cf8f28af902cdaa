/*
 * Returns one demo securities withdrawal response for any account number and amount, and nothing
 * is withdrawn or recorded.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.PostWithdrawalFromSecuritiesAccountResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.SecuritiesWithdrawalApi
import com.google.gson.Gson
import io.reactivex.Single

class DemoSecuritiesWithdrawalApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), SecuritiesWithdrawalApi {

    override fun withdrawFromSecuritiesAccount(accountNumber: Long, amount: Double): Single<PostWithdrawalFromSecuritiesAccountResponseDto> {
        // Zero, negative or NaN amounts are not rejected here, because amount is never read.
        return loadJsonResource(R.raw.demo_post_with_drawal_from_securities_account, PostWithdrawalFromSecuritiesAccountResponseDto::class.java)
    }

}
