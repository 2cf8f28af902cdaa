/*
 * Reduces a transfer response to a single fault message, where an empty string means success.
 */
package com.cysanex.bank.business.models.creditpass

import com.cysanex.bank.business.dto.PostTransferCreditPassResponseDto

data class CreditPassTransferResult(
    val faultMessage: String?
) {
    companion object {
        private const val NO_ERROR = ""

        fun buildFrom(postTransferCreditPassResponseDto: PostTransferCreditPassResponseDto): CreditPassTransferResult {
            // A null return code, or code 00 or 01, gives NO_ERROR. Any other code returns
            // obdLibelleRetour, which may itself be null.
            val errorMessage =
                if (postTransferCreditPassResponseDto.obdCodeRetour == null || postTransferCreditPassResponseDto.obdCodeRetour == "00" || postTransferCreditPassResponseDto.obdCodeRetour == "01") NO_ERROR
                else postTransferCreditPassResponseDto.obdLibelleRetour

            return CreditPassTransferResult(
                faultMessage = errorMessage
            )
        }
    }
}
