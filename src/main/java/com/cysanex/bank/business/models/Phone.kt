/*
 * Models a customer phone number with its type and qualification level, and builds one from a
 * back-office consultation entry. The three predicates each compare numeroType with a single enum
 * value, so a null type makes all of them false.
 */
package com.cysanex.bank.business.models

import com.cysanex.bank.business.dto.BackOfficeConsultationPhoneDto
import com.cysanex.bank.business.models.enums.EditingProfilStrategy
import com.cysanex.bank.business.models.enums.PhoneQualificationLevel

data class Phone(var phoneNumber: String? = null, var numeroType: EditingProfilStrategy?, var levelQualification: PhoneQualificationLevel = PhoneQualificationLevel.LEVEL_ZERO) {

    fun isMobilePhone() = numeroType == EditingProfilStrategy.MOBILE
    fun isTelFix() = numeroType == EditingProfilStrategy.TEL_FIX
    fun isTelPro() = numeroType == EditingProfilStrategy.TEL_PRO

    companion object {
        fun buildFrom(backOfficeConsultationPhoneDto: BackOfficeConsultationPhoneDto) =
                backOfficeConsultationPhoneDto.phone?.let {
                    Phone(it,
                            backOfficeConsultationPhoneDto.type?.let { EditingProfilStrategy.buildFromValue(it) },
                            PhoneQualificationLevel.phoneQualificationLevel(backOfficeConsultationPhoneDto.qualificationLevel) ?: PhoneQualificationLevel.LEVEL_ZERO
                    )
                }
    }
}
