/*
 * Maps a loan limits response DTO into a model of minimum and maximum duration, amount and monthly
 * payment, with durations and amounts held as Int and monthly payments as Float.
 */
package com.cysanex.bank.business.models.loans

import com.cysanex.bank.business.dto.GetLoanLimitsMinMaxResponseDto

data class LoanLimits(
    val minDuree: Int? = null,
    val maxDuree: Int? = null,
    val minMontant: Int? = null,
    val maxMontant: Int? = null,
    val minMensualite: Float? = null,
    val maxMensualite: Float? = null
) {

    companion object {

        /**
         * Each bound is converted only when present, so a null DTO field stays null in the model.
         */
        fun buildFrom(dto: GetLoanLimitsMinMaxResponseDto): LoanLimits {
            return LoanLimits(
                minDuree = dto.minDuree?.toInt(),
                maxDuree = dto.maxDuree?.toInt(),
                minMontant = dto.minMontant?.toInt(),
                maxMontant = dto.maxMontant?.toInt(),
                minMensualite = dto.minMensualite?.toFloat(),
                maxMensualite = dto.maxMensualite?.toFloat(),
            )
        }
    }
}
