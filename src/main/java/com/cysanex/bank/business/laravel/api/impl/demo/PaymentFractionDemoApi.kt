/*
 * Gives the payment fraction list in demo mode from one raw resource, through the inherited
 * LaravelResourceLoader.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetPaymentFractionResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.PaymentFractionApi
import com.cysanex.bank.business.laravel.models.ListDTSInputDto
import com.google.gson.Gson
import io.reactivex.Single

class PaymentFractionDemoApi (context: Context, mapper: Gson) :
        LaravelResourceLoader(context, mapper),
        PaymentFractionApi {

    /**
     * The input DTO is not consulted, so each request receives the same stored fractions whatever
     * it asks for.
     */
    override fun getPaymentFractions(listDTSInputDto : ListDTSInputDto):
            Single<GetPaymentFractionResponseDto> {
        return loadJsonResource(R.raw.demo_get_list_dts,
                GetPaymentFractionResponseDto::class.java)
    }
}
