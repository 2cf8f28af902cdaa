/*
 * Provides client consultation data from a demo resource, while subscription termination has no
 * demo data at all.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetConsultationClientResponseDto
import com.cysanex.bank.business.dto.PostResilitationSubscriptionResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.ClientSubscriptionApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.google.gson.Gson
import io.reactivex.Single

class DemoConsultationClientApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), ClientSubscriptionApi {

    override fun getClientConsultation(accountNumber: String): Single<GetConsultationClientResponseDto> {
        // accountNumber is not read, so every account gets the same consultation.
        return loadJsonResource(R.raw.demo_get_consultation_client, GetConsultationClientResponseDto::class.java)
    }

    override fun terminateSubscription(referenceClient: String, numSubscription: String): Single<PostResilitationSubscriptionResponseDto> {
        // The error is thrown at call time rather than emitted through a Single, so a caller gets
        // no Single back and must catch it around the call itself.
        throw NotImplementedError("No demo data for ${ApiEndpoint.POST_RESILIATION_SOUSCRIPTION} laravel api endpoint")
    }
}
