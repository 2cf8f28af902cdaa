/*
 * Answers passbook payment checking and validating from two demo resources. Both methods take the
 * same input type, and neither one reads it.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.PassbookPaymentCheckingResponseDto
import com.cysanex.bank.business.dto.PassbookPaymentValidatingResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.PassbookPaymentApi
import com.cysanex.bank.business.laravel.models.PassbookPaymentInputDto
import com.google.gson.Gson
import io.reactivex.Single

class DemoPassbookPaymentApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), PassbookPaymentApi {

    override fun validatePassbookPayment(passbookPaymentInputDto: PassbookPaymentInputDto): Single<PassbookPaymentValidatingResponseDto> {
        // No check has to come first, and nothing here ties the validating response to the
        // checking one.
        return loadJsonResource(R.raw.demo_post_passbook_payment_validating, PassbookPaymentValidatingResponseDto::class.java)
    }

    override fun checkPassbookPayment(passbookPaymentInputDto: PassbookPaymentInputDto): Single<PassbookPaymentCheckingResponseDto> {
        return loadJsonResource(R.raw.demo_post_passbook_payment_checking, PassbookPaymentCheckingResponseDto::class.java)
    }
}
