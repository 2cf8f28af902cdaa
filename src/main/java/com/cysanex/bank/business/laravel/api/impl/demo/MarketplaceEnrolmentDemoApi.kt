/*
 * Answers the enrolment consultation call in demo mode with a stored reply loaded by the inherited
 * LaravelResourceLoader.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.ManageEnrolmentResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.EnrolmentConsultationApi
import com.cysanex.bank.business.laravel.models.ConsulterInscriptionInputDto
import com.google.gson.Gson
import io.reactivex.Single

class MarketplaceEnrolmentDemoApi(context: Context, mapper: Gson) :
        LaravelResourceLoader(context,mapper),
        EnrolmentConsultationApi {
    /**
     * Whatever the consultation input holds, the same raw resource is returned, so every
     * consultation shows the same enrolment.
     */
    override fun consultEnrolment(
        consulterInscriptionInputDto: ConsulterInscriptionInputDto):
                Single<ManageEnrolmentResponseDto> {
        return loadJsonResource(R.raw.demo_post_enrolment_marketplace, ManageEnrolmentResponseDto::class.java)
    }
}
