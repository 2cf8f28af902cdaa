/*
 * Converts one OBD detail entry into a PaymentFraction, copying its numeric fields as they are and
 * parsing its three date strings with a day.month.year pattern. An entry whose obdNdos is null or
 * zero gives null instead, so callers get a nullable result and must skip those entries.
 */
package com.cysanex.bank.business.models.payment

import com.cysanex.bank.business.dto.ObdTabDetailResponseDto
import com.cysanex.bank.common.ext.parseDate
import java.util.Date

data class PaymentFraction(
    val obdDurcred: Int?,
    val obdMdeco: Float?,
    val obdDfin: Date?,
    val obdMensavenir: Float?,
    val obdDmensavenir: Date?,
    val obdDurrestcred: Int?,
    val obdMmens: Float?,
    val obdTaeg: Float?,
    val obdMtass: Float?,
    val obdMtodu: Float?,
    val obdDderech: Date?
) {
    companion object {
        /**
         * Two-digit day and month and a four-digit year, separated by dots.
         */
        private const val PAYMENT_FRACTION_LIST_DATE_FORMAT = "dd.MM.yyyy"

        /**
         * A null date string stays null and never reaches parseDate; each non-null one is parsed
         * with the dotted pattern.
         */
        @Throws(Exception::class)
        fun buildFrom(dto: ObdTabDetailResponseDto): PaymentFraction? {
            // Entries without a file number (missing or zero) yield no fraction
            if (dto.obdNdos == null || dto.obdNdos == 0L) {
                return null
            }

            return PaymentFraction(
                obdDurcred = dto.obdDurcred,
                obdMdeco = dto.obdMdeco,
                obdDfin = dto.obdDfin?.parseDate(PAYMENT_FRACTION_LIST_DATE_FORMAT),
                obdMensavenir = dto.obdMensavenir,
                obdDmensavenir = dto.obdDmensavenir?.parseDate(PAYMENT_FRACTION_LIST_DATE_FORMAT),
                obdDurrestcred = dto.obdDurrestcred,
                obdMmens = dto.obdMmens,
                obdTaeg = dto.obdTaeg,
                obdMtass = dto.obdMtass,
                obdMtodu = dto.obdMtodu,
                obdDderech = dto.obdDderech?.parseDate(PAYMENT_FRACTION_LIST_DATE_FORMAT)
            )
        }
    }
}
