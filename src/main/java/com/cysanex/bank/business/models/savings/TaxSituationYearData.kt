/*
 * Maps one yearly DTO entry onto a model whose capital gains, transfers total and year are the DTO
 * values rendered with toString().
 */
package com.cysanex.bank.business.models.savings

import com.cysanex.bank.business.dto.YearDataDto

data class TaxSituationYearData(val capitalGains: String?,
                                val transfersTotal: String?,
                                val year: String?) {
    companion object {
        fun buildFrom(dto: YearDataDto): TaxSituationYearData {
            return TaxSituationYearData(dto.capitalGains.toString(), dto.transfersTotal.toString(),
                    dto.year.toString())
        }
    }
}
