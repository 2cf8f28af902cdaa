/*
 * Result of an event request: a status plus a message, where buildFrom marks a received response
 * OK and keeps its plId as the message text.
 */
package com.cysanex.bank.business.models.adobe

import com.cysanex.bank.business.laravel.models.AdobeEventResponseDto
import com.cysanex.bank.common.dto.AbstractDTO

data class AdobeDto(
        var codeResponse: Status = Status.UNKNOWN,
        var messageResponse: String = ""
) : AbstractDTO() {

    enum class Status(val code: String) {
        OK("200"),
        UNKNOWN("-1");

        companion object {
            /**
             * Returns null, not UNKNOWN, when no code matches, including when text is null.
             */
            fun from(text: String?) = values().firstOrNull { it.code == text }
        }
    }

    companion object {

        fun buildFrom(adobeEventResponseDto: AdobeEventResponseDto): AdobeDto {
            return AdobeDto(AdobeDto.Status.OK, adobeEventResponseDto.plId.toString())
        }

    }

}
