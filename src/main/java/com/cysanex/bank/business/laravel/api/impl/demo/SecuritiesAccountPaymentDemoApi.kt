/*
 * Answers the two steps of a securities account payment in demo mode, checking and validating.
 * Each step reads its own raw resource through the inherited LaravelResourceLoader.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.PostSecuritiesAccountPaymentCheckingResponseDto
import com.cysanex.bank.business.dto.PostSecuritiesAccountPaymentValidatingResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.SecuritiesAccountPaymentApi
import com.cysanex.bank.business.laravel.models.PostSecuritiesAccountPaymentInputDto
import com.google.gson.Gson
import io.reactivex.Single

class SecuritiesAccountPaymentDemoApi(context: Context, mapper: Gson) :
        LaravelResourceLoader(context,mapper),
        SecuritiesAccountPaymentApi {

    /**
     * The input DTO is ignored, so validation returns the same stored reply even if
     * checkSecuritiesAccountPayment was never called first.
     */
    override fun validateSecuritiesAccountPayment(postSecuritiesAccountPaymentInputDto: PostSecuritiesAccountPaymentInputDto): Single<PostSecuritiesAccountPaymentValidatingResponseDto> {
        return loadJsonResource(R.raw.demo_post_securities_validating_capture,
                PostSecuritiesAccountPaymentValidatingResponseDto::class.java)
    }

    /**
     * The check likewise ignores its input. No state is shared between the two calls, so they may
     * be made in any order.
     */
    override fun checkSecuritiesAccountPayment(postSecuritiesAccountPaymentInputDto: PostSecuritiesAccountPaymentInputDto): Single<PostSecuritiesAccountPaymentCheckingResponseDto> {
        return loadJsonResource(R.raw.demo_post_securities_checking_capture,
            PostSecuritiesAccountPaymentCheckingResponseDto::class.java)
    }
}
