/*
 * Builds the monthly repayment summary for a credit dossier from a detail response. It pairs a
 * fixed contractual minimum with the legal minimum and the client-chosen amount read from the DTO.
 */
package com.cysanex.bank.business.models.creditpass

import com.cysanex.bank.business.dto.GetDetailDossierCreditResponseDto

data class CreditPassMonthlyPayment(
	val minimumMonthlyContract: Float?,
	val minimumMonthlyLegal: Float?,
	val monthlyPaymentSelected: Float?
) {
	companion object {
		/**
		 * The contractual minimum is the same constant for every dossier and is not read from the
		 * response.
		 */
		private const val MINIMUM_MONTHLY_CONTRACT = 15f

		/**
		 * A missing response detail or amount gives null for the two fields taken from the DTO.
		 */
		fun buildFrom(dto: GetDetailDossierCreditResponseDto): CreditPassMonthlyPayment {
			return CreditPassMonthlyPayment(
				minimumMonthlyContract = MINIMUM_MONTHLY_CONTRACT,
				minimumMonthlyLegal = dto.responseDetailDossierCredit?.montantMensualiteMini?.toFloat(),
				monthlyPaymentSelected = dto.responseDetailDossierCredit?.montantMensualiteClient?.toFloat(),
			)
		}
	}
}
