/*
 * Converts statement operations into flat records of location, acquired benefits, used benefits
 * and operation date, all kept as the response's strings.
 */
package com.cysanex.bank.business.models.offers

import com.cysanex.bank.business.dto.MidFidReleveOperationDto

data class FideliteMidfidReleve(
    val location: String?,
    val acquiredBenefits: String?,
    val usedBenefits: String?,
    val operationDate: String?
) {

    companion object {

        fun buildFrom(dto: MidFidReleveOperationDto) = FideliteMidfidReleve(
            dto.location,
            dto.benefits?.acquiredBenefits,
            dto.benefits?.usedBenefits,
            dto.operationDate
        )

        /**
         * Callers outside the companion must import this extension; it maps elements in order, so
         * an empty list gives an empty list.
         */
        fun ArrayList<MidFidReleveOperationDto>.toFideliteMidFidReleve(): List<FideliteMidfidReleve> {
            return this.map { buildFrom(it) }
        }
    }
}
