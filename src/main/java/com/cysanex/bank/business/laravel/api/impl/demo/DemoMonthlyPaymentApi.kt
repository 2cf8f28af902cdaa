/*
 * Returns one demo monthly payment response for any account and any amount.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.MonthlyPaymentResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.MonthlyPaymentApi
import com.google.gson.Gson
import io.reactivex.Single

class DemoMonthlyPaymentApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), MonthlyPaymentApi {

    override fun getMonthlyPayment(accountNumber: String, amount: String): Single<MonthlyPaymentResponseDto> {
        // amount is a String that is never parsed, so even an empty or non-numeric amount yields
        // the demo result.
        return loadJsonResource(R.raw.demo_put_monthly_payment, MonthlyPaymentResponseDto::class.java)
    }
}
