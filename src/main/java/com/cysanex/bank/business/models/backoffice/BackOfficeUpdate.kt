/*
 * Converts a back-office actualisation response into a mutable status-and-message pair, with the
 * response's error code mapped to a status.
 */
package com.cysanex.bank.business.models.backoffice

import com.cysanex.bank.business.dto.PostBackOfficeActualisationResponseDto
import com.cysanex.bank.business.models.enums.BackOfficeUpdateStatus

data class BackOfficeUpdate(
        var code: BackOfficeUpdateStatus = BackOfficeUpdateStatus.UNKNOWN,
        var message: String = "") {

    companion object {
        fun buildFrom(backOfficeActualisationDto: PostBackOfficeActualisationResponseDto): BackOfficeUpdate {
            // An error code that BackOfficeUpdateStatus.from cannot match falls back to UNKNOWN,
            // and a null message becomes an empty string.
            return BackOfficeUpdate(
                    code = BackOfficeUpdateStatus.from(backOfficeActualisationDto.errorCode) ?: BackOfficeUpdateStatus.UNKNOWN,
                    message = backOfficeActualisationDto.message ?: ""
            )
        }
    }
}
