/*
 * Domain email record with a type and an address, copied field by field from the back-office
 * consultation DTO.
 */
package com.cysanex.bank.business.models

import com.cysanex.bank.business.dto.BackOfficeConsultationEmailDto

data class Email(
        val type : String?,
        val email : String?
) {
    companion object {

        /**
         * Both values pass through unchanged, nulls included.
         */
        fun buildFrom(backOfficeConsultationEmail : BackOfficeConsultationEmailDto) = Email(
                type = backOfficeConsultationEmail.type,
                email = backOfficeConsultationEmail.email
        )
    }
}
