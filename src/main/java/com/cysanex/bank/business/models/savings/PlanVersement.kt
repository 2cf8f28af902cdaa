/*
 * Maps a GetPlanVersementResponseDto into a payment plan model, puts defaults in place of missing
 * numbers, and flags plans that are marked existing but lack the data they need.
 */
package com.cysanex.bank.business.models.savings

import com.cysanex.bank.business.dto.GetPlanVersementResponseDto

data class PlanVersement(
    var amount: String?,
    val existing: Boolean,
    val paymentDay: Int,
    val periodicity: Int,
    val startMonth: Int,
    val startYear: Int,
    val lastTransaction: String?,
    val transactionDate: String?
) {

    val isNotConsistant: Boolean

    /**
     * The flag is raised only for existing plans: existing true with periodicity 0 is
     * inconsistent, while existing false with the same values is not.
     */
    init {
        isNotConsistant =
            (amount == null
                || periodicity <= 0
                || startYear <= 0) && existing
    }

    companion object {
        fun buildFrom(dto: GetPlanVersementResponseDto): PlanVersement {
            return PlanVersement(
                amount = dto.amount.toString(),
                existing = if (dto.existing != null) dto.existing else false,
                paymentDay = if (dto.paymentDay != null)
                    dto.paymentDay
                else -1,
                periodicity =
                if (dto.periodicity != null) {
                    // Periodicity arrives as text; an empty string becomes "0" and non-numeric
                    // text falls back to 0, so "12" gives 12 and "abc" gives 0.
                    dto.periodicity.ifEmpty { "0" }.toIntOrNull() ?: 0
                } else
                    0,
                startMonth = dto.startMonth ?: 0,
                startYear = if (dto.startYear != null) dto.startYear else -1,
                lastTransaction = dto.lastTransaction,
                transactionDate = dto.transactionDate.toString().ifEmpty { "0" }
            )
        }    }
}
