package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.laravel.api.AdobeAnalyticsApi
import com.cysanex.bank.business.models.adobe.AdobeDto
import com.cysanex.bank.business.models.adobe.AdobeEventParamsDto

import io.reactivex.u

class AdobeRepository(private val adobeEnvoiMailSmsApi: AdobeAnalyticsApi) {

    companion object {
        private val TAG = AdobeRepository::class.java.simpleName
    }

    /**
     * The params are converted and the API method is invoked when this is called, not when the
     * result is subscribed to.
     */
    fun sendAdobeEvent(adobeEventParamsDto: AdobeEventParamsDto): u<AdobeDto> =
        adobeEventParamsDto.toAdobeEventInputDto().let { dto ->
            adobeEnvoiMailSmsApi
                .sendAdobeEvent(dto).x { AdobeDto.buildFrom(it) }
        }
}
