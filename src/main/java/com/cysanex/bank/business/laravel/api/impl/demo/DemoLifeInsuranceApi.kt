/*
 * Answers the two life insurance payment steps, checking and validating, each from its own demo
 * resource. Neither input DTO is read and neither call keeps state, so the responses do not depend
 * on amounts or on the order of calls.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.PostLifeInsuranceResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.LifeInsurancePaymentApi
import com.cysanex.bank.business.laravel.models.PostLifeInsurancePaymentCheckingInputDto
import com.cysanex.bank.business.laravel.models.PostLifeInsurancePaymentValidatingInputDto
import com.google.gson.Gson
import io.reactivex.Single

class DemoLifeInsuranceApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), LifeInsurancePaymentApi {

    override fun checkLifeInsurancePayment(postLifeInsurancePaymentCheckingInputDto: PostLifeInsurancePaymentCheckingInputDto): Single<PostLifeInsuranceResponseDto> {
        // Checking does not have to come before validation here, because nothing is recorded
        // between the two calls.
        return loadJsonResource(R.raw.demo_post_life_insurance_checking_capture, PostLifeInsuranceResponseDto::class.java)
    }

    override fun validateLifeInsurancePayment(postLifeInsurancePaymentValidatingInputDto: PostLifeInsurancePaymentValidatingInputDto): Single<PostLifeInsuranceResponseDto> {
        return loadJsonResource(R.raw.demo_post_life_insurance_validating_capture, PostLifeInsuranceResponseDto::class.java)
    }
}
