/*
 * Maps the response to saving a payment plan into a result model, using -1 for missing numbers,
 * and checks whether the plan data is complete.
 */
package com.cysanex.bank.business.models.savings

import com.cysanex.bank.business.models.PutPlanVersementResponseDto

data class PlanVersementResult(
    val amount: String?,
    val existing: Boolean,
    val paymentDay: Int,
    val periodicity: Int,
    val startMonth: Int,
    val startYear: Int,
    val transactionDate: String? = null,
) {
    val isNotConsistant: Boolean

    init {
        // Unlike PlanVersement, this check ignores existing; a missing or unparsable periodicity,
        // or a missing startYear, is mapped to -1 by buildFrom and makes the result inconsistent.
        isNotConsistant = amount == null || periodicity <= 0 || startYear <= 0
    }

    companion object {
        fun buildFrom(dto: PutPlanVersementResponseDto): PlanVersementResult {
            return PlanVersementResult(
                amount = dto.amount.toString(),
                existing = if (dto.existing != null) dto.existing else false,
                paymentDay = if (dto.paymentDay != null) dto.paymentDay else -1,
                periodicity = if (dto.periodicity != null) dto.periodicity.toIntOrNull() ?: -1 else -1,
                startMonth = if (dto.startMonth != null) dto.startMonth else -1,
                startYear = if (dto.startYear != null) dto.startYear else -1,
                transactionDate = if (dto.transactionDate != null) dto.transactionDate.toString() else "0"
            )
        }
    }
}
