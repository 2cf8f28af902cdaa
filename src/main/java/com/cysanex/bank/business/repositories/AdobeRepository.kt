/*
 * Sends one analytics event: the parameters are turned into the API's input object and passed to
 * the injected API's sendAdobeEvent, and the reply is mapped to an AdobeDto inside the returned
 * Single.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.laravel.api.AdobeAnalyticsApi
import com.cysanex.bank.business.models.adobe.AdobeDto
import com.cysanex.bank.business.models.adobe.AdobeEventParamsDto

import io.reactivex.Single

class AdobeRepository(private val adobeEnvoiMailSmsApi: AdobeAnalyticsApi) {

    companion object {
        private val TAG = AdobeRepository::class.java.simpleName
    }

    fun sendAdobeEvent(adobeEventParamsDto: AdobeEventParamsDto): Single<AdobeDto> =
        adobeEventParamsDto.toAdobeEventInputDto().let { dto ->
            adobeEnvoiMailSmsApi
                .sendAdobeEvent(dto).map { AdobeDto.buildFrom(it) }
        }
}
