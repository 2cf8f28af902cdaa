/*
 * Turns a back-office consultation response into a status, a message and one flat list that merges
 * the phones of every gestion.
 */
package com.cysanex.bank.business.models

import com.cysanex.bank.business.dto.GetBackOfficeConsultationReponseDto
import com.cysanex.bank.business.models.enums.BackOfficeUpdateStatus

data class PhoneList(val codeResponse: BackOfficeUpdateStatus = BackOfficeUpdateStatus.UNKNOWN, val messageResponse: String = "", val phones: List<Phone> = emptyList()) {

    companion object {
        fun buildFrom(backOfficeConsultationDto: GetBackOfficeConsultationReponseDto): PhoneList {
            return PhoneList(
                    BackOfficeUpdateStatus.from(backOfficeConsultationDto.code.toIntOrNull()),
                    backOfficeConsultationDto.message ?: "",
                    backOfficeConsultationDto.gestions.map{ it.phones?.mapNotNull { Phone.buildFrom(it) } ?: emptyList()}.flatMap{it}
            )
        }
    }
}
