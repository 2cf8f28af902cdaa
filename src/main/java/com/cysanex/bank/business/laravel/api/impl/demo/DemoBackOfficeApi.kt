/*
 * Answers back-office calls from bundled raw resources. Each method passes a fixed R.raw id and
 * its target DTO class to the inherited loadJsonResource and returns that Single. The
 * constructor's Context and Gson go only to that superclass.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetBackOfficeConsultationReponseDto
import com.cysanex.bank.business.dto.PostBackOfficeActualisationResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.BackOfficeApi
import com.cysanex.bank.business.laravel.models.ActualisationPersonneInputDto
import com.google.gson.Gson
import io.reactivex.Single

class DemoBackOfficeApi(
        context: Context,
        mapper: Gson
) : LaravelResourceLoader(context, mapper), BackOfficeApi {
    /**
     * The input DTO is ignored, so every update returns the same stored response.
     */
    override fun updatePerson(personneInputDto: ActualisationPersonneInputDto): Single<PostBackOfficeActualisationResponseDto> {
        return loadJsonResource(R.raw.demo_post_back_office_actualisation, com.cysanex.bank.business.dto.PostBackOfficeActualisationResponseDto::class.java)
    }

    /**
     * Neither foyerComposant nor the test flag is used, so the result never varies.
     */
    override fun getBackOfficeConsultation(foyerComposant: String, test: Boolean): Single<GetBackOfficeConsultationReponseDto> {
        return loadJsonResource(R.raw.demo_get_back_office_consultation, com.cysanex.bank.business.dto.GetBackOfficeConsultationReponseDto::class.java)
    }
}
