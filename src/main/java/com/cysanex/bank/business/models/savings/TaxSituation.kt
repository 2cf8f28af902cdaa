/*
 * Turns a tax-situation response DTO into a savings model whose balance and gains are kept as
 * text, delegating each yearly entry to TaxSituationYearData.buildFrom.
 */
package com.cysanex.bank.business.models.savings

import com.cysanex.bank.business.dto.GetTaxSituationResponseDto

data class TaxSituation(val balance: String?,
                        val unrealizedGains: String?,
                        val yearDatas: List<TaxSituationYearData>?) {
    companion object {
        fun buildFrom(dto: GetTaxSituationResponseDto): TaxSituation {
            // A null year list stays null here rather than becoming empty.
            return TaxSituation(dto.balance.toString(),
                    dto.unrealizedGains.toString(),
                    dto.yearDatumDtos?.map { TaxSituationYearData.buildFrom(it) })
        }
    }
}
