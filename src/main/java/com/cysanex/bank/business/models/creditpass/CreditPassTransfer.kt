/*
 * Builds a transfer model from a credit file detail response by combining the available amount,
 * the bank identifiers and the file number.
 */
package com.cysanex.bank.business.models.creditpass

import com.cysanex.bank.business.dto.GetDetailDossierCreditResponseDto

data class CreditPassTransfer(val rib: String?, val availableCreditAmount: Float?, val customerReferenceNumber: String?) {
    companion object {
        fun buildFrom(getDetailDossierCreditResponseDto: GetDetailDossierCreditResponseDto): CreditPassTransfer {
            // The monext available credit wins. The detail response amount is used only when the
            // first chain yields null.
            val availableCreditAmount = getDetailDossierCreditResponseDto.monext?.disponibleCredit?.toFloat()
                ?: getDetailDossierCreditResponseDto.responseDetailDossierCredit?.montantDisponible?.toFloat()
            // String templates print a null as the text "null", so missing BIC or IBAN values
            // still give a non-null rib such as "null null".
            val rib = "${getDetailDossierCreditResponseDto.responseDetailDossierCredit?.codeBic} ${getDetailDossierCreditResponseDto.responseDetailDossierCredit?.codeIban}"
            // Calling toString on a null file number gives the text "null".
            val customerReferenceNumber = getDetailDossierCreditResponseDto.responseDetailDossierCredit?.numeroDossier.toString()

            return CreditPassTransfer(
                rib = rib,
                availableCreditAmount = availableCreditAmount,
                customerReferenceNumber = customerReferenceNumber
            )
        }
    }
}
