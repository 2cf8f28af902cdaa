package com.cysanex.bank.business.models.creditpass

import com.cysanex.bank.business.dto.GetDetailDossierCreditResponseDto

/**
 * Return if this account is fundable or not
 *
 * @property isFundable Says if the account is fundable or not
 */
data class Fundable(val fundable: String?) {
    /**
     * Matching ignores case, so "financable" counts. A null value means not fundable.
     */
    val isFundable: Boolean = fundable?.equals(IS_FUNDABLE, true) ?: false

    companion object {
        private const val IS_FUNDABLE = "FINANCABLE"

        fun buildFrom(getDetailDossierCreditResponseDto: GetDetailDossierCreditResponseDto): Fundable {
            val fundable = getDetailDossierCreditResponseDto.responseDetailDossierCredit?.financabilite

            return Fundable(fundable = fundable)
        }
    }
}
