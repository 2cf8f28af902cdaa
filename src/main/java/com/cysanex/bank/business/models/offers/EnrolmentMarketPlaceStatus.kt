/*
 * Flattens the nested status of an enrolment management response into a model whose code, label
 * and pid stay null when the status or that field is absent.
 */
package com.cysanex.bank.business.models.offers

import com.cysanex.bank.business.dto.ManageEnrolmentResponseDto

data class EnrolmentMarketPlaceStatus(
    val code: String? = null,
    val label: String? = null,
    val pid: String? = null
) {

    companion object {

        fun buildFrom(manageEnrolmentResponseDto: ManageEnrolmentResponseDto): EnrolmentMarketPlaceStatus {
            // The code is turned into text with toString, so the model holds it as a string.
            return EnrolmentMarketPlaceStatus(
                manageEnrolmentResponseDto.status?.code?.toString(),
                manageEnrolmentResponseDto.status?.label,
                manageEnrolmentResponseDto.status?.pid
            )
        }
    }
}
