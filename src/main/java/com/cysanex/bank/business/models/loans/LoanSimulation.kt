/*
 * Copies a loan simulation response into a model of text fields: monthly payment, duration, TEG,
 * rate, administration fees, insurance monthly payment and total cost, all kept as unparsed
 * strings.
 */
package com.cysanex.bank.business.models.loans

import com.cysanex.bank.business.dto.PostLoanSimulationResponseDto

data class LoanSimulation(
    var monthlyPayment: String? = null,
    var duration: String? = null,
    var teg: String? = null,
    var rate: String? = null,
    var administrationFees: String? = null,
    var insuranceMonthlyPayment: String? = null,
    var cost: String? = null
) {

    companion object {

        fun buildFrom(dto: PostLoanSimulationResponseDto): LoanSimulation {

            // A missing response or an empty string becomes null, so callers need only check for
            // null; a cost of "" yields cost = null.
            return LoanSimulation(
                monthlyPayment = dto.response?.monthlyPayment?.takeIf { it.isNotEmpty() },
                duration = dto.response?.duration?.takeIf { it.isNotEmpty() },
                teg = dto.response?.teg?.takeIf { it.isNotEmpty() },
                rate = dto.response?.rate?.takeIf { it.isNotEmpty() },
                administrationFees = dto.response?.administrationFees?.takeIf { it.isNotEmpty() },
                insuranceMonthlyPayment = dto.response?.insuranceMonthlyPayment?.takeIf { it.isNotEmpty() },
                cost = dto.response?.cost?.takeIf { it.isNotEmpty() }
            )
        }
    }
}
