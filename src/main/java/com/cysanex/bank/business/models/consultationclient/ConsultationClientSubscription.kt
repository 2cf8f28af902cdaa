/*
 * Holds one client subscription built from its DTO and works out, once at construction, which
 * cancellation action applies. buildFrom parses the DTO's date string and converts its amounts to
 * Float, then gmpStatus is computed from the resulting dates.
 */
package com.cysanex.bank.business.models.consultationclient

import com.cysanex.bank.business.dto.common.ConsultationClientSubscriptionDto
import com.cysanex.bank.gmp.businesslogic.main.CancellationStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class ConsultationClientSubscription(
        val typeAction: String?,
        val numSouscription: String?,
        val codeEtat: String?,
        val dateAdhesion: Date?,
        val dateResiliation: String?,
        val amountTTC: Float?,
        val amountHT: Float?,
        val typeMotifResiliation: String?,
        val motifResiliation: String?) {
    /**
     * Branch order matters: a non-empty dateResiliation wins even inside the first 14 days, and a
     * missing dateAdhesion falls back to CANCANCEL.
     */
    val gmpStatus: CancellationStatus = when {
        dateResiliation?.isNotEmpty() == true -> CancellationStatus.CANCELLING
        dateAdhesion == null -> CancellationStatus.CANCANCEL
        // Adhesion 10 days ago gives 10, so CANRENOUNCE; 14 days gives CANCANCEL; a future date
        // gives a negative count, also CANRENOUNCE.
        getDayBetween(Date(), dateAdhesion) < 14 -> CancellationStatus.CANRENOUNCE
        else -> CancellationStatus.CANCANCEL
    }

    private fun getDayBetween(dateStart: Date, dateEnd: Date): Long {
        // Integer division truncates toward zero, so 13.9 elapsed days count as 13.
        return (dateStart.time - dateEnd.time) / 1000 / 60 / 60 / 24
    }

    companion object {
        fun buildFrom(dto: ConsultationClientSubscriptionDto): ConsultationClientSubscription {
            // SimpleDateFormat.parse throws ParseException when dateAdhesion does not start with
            // the yyyy-MM-dd'T'HH:mm:ss pattern.
            return ConsultationClientSubscription(
                    dto.typeAction,
                    dto.numSouscription,
                    dto.codeEtat,
                    dto.dateAdhesion?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRANCE).parse(it) },
                    dto.dateResiliation,
                    dto.amountTTC?.toFloat(),
                    dto.amountHT?.toFloat(),
                    dto.typeMotifResiliation,
                    dto.motifResiliation)
        }
    }
}
