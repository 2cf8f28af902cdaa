/*
 * Answers every Adobe event with a fixed response and sends nothing anywhere, so callers get the
 * same value whatever the input holds.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.AdobeAnalyticsApi
import com.cysanex.bank.business.laravel.models.AdobeEventInputDto
import com.cysanex.bank.business.laravel.models.AdobeEventResponseDto
import com.google.gson.Gson
import io.reactivex.Single
import java.math.BigDecimal

class DemoAdobeEventApi(context: Context, mapper: Gson) : LaravelResourceLoader(context, mapper), AdobeAnalyticsApi {

    override fun sendAdobeEvent(adobeEventInputDto: AdobeEventInputDto): Single<AdobeEventResponseDto> {
        // Single.just emits at once, and adobeEventInputDto is never read.
        return Single.just(AdobeEventResponseDto(BigDecimal(88080988)))
    }
}
