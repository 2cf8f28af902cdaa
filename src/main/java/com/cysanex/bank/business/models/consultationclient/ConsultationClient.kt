/*
 * Turns either client-consultation response into one ConsultationClient holding a cancellation
 * status, an optional raw status and the insured person, whose mapping both builders hand to
 * ConsultationClientAssure.buildFrom.
 */
package com.cysanex.bank.business.models.consultationclient

import com.cysanex.bank.business.dto.GetConsultationClientResponseDto
import com.cysanex.bank.business.dto.PostResilitationSubscriptionResponseDto
import com.cysanex.bank.gmp.businesslogic.main.CancellationStatus
import java.text.ParseException

data class ConsultationClient(
    val type: CancellationStatus,
    val status: String? = null,
    val assure: ConsultationClientAssure? = null
) {
    val isSuccess: Boolean = assure != null
    companion object {
        @Throws(ParseException::class)
        fun buildFrom(dto: GetConsultationClientResponseDto): ConsultationClient {
            // The elvis return fires only when dto.assure is null, since the mapper always returns
            // a value; that case is NOTCOVERED and keeps dto.statut.
            val assure = dto.assure?.let(ConsultationClientAssure::buildFrom)
                ?: return ConsultationClient(CancellationStatus.NOTCOVERED, status = dto.statut)
            // No latest subscription, or a null gmpStatus on it, falls back to CANCANCEL.
            return ConsultationClient(
                assure.latestSubscription?.gmpStatus ?: CancellationStatus.CANCANCEL,
                assure = assure
            )
        }

        @Throws(ParseException::class)
        fun buildFrom(dto: PostResilitationSubscriptionResponseDto): ConsultationClient {
            // takeIf keeps the dto only when subscriptionResil is set, so the assure is mapped
            // only then; type is NOTCOVERED either way.
            val subscriptionResil = dto.takeIf { it.subscriptionResil != null }
            return ConsultationClient(
                CancellationStatus.NOTCOVERED,
                assure = subscriptionResil?.assure?.let(ConsultationClientAssure::buildFrom)
            )
        }
    }
}
