/*
 * Holds one ceiling increase request and its latest status, mapped from the request response DTO.
 * It offers predicates over that status and a display form of the request date.
 */
package com.cysanex.bank.business.models.ceilingincrease

import com.cysanex.bank.business.dto.DemandeAugmentationPlafondResponseDto
import com.cysanex.bank.business.models.enums.CeilingIncreaseStatus
import com.cysanex.bank.common.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale

data class CeilingIncreaseRequest(
    val id: String,
    val folderNumber: String,
    val ceiling: Int,
    val requestDate: String,
    val status: CeilingIncreaseRequestStatus?
) {

    /**
     * Recomputed on every read; requestDate is ISO text, with a zone or as the app sends it
     * ("yyyy-MM-dd'T'HH:mm:ss"). Text that neither form parses is shown as it is.
     */
    val formattedRequestDate: String
        get() = DateUtils.formatSlashDate(
            DateUtils.parseIsoDate(requestDate)
                ?: DateUtils.parseDateWith(requestDate, SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()))
        ) ?: requestDate

    /**
     * This check and the two after it compare the nested status, so a null status makes each of
     * them return false.
     */
    fun isAgainstProposal() = status?.status == CeilingIncreaseStatus.CONTRE_PROPOSITION

    fun isInProgress() = status?.status == CeilingIncreaseStatus.EN_COURS

    fun isRequestSupplements() = status?.status == CeilingIncreaseStatus.DEMANDE_COMPLEMENTS

    /**
     * Defers to the enum's isSupend flag; a missing status reads as not suspended.
     */
    fun isSuspend() = status?.status?.isSupend ?: false

    companion object {

        /**
         * valueOf throws IllegalArgumentException when dto.statut.statut is not exactly an enum
         * constant name, so an unknown status fails the whole mapping; requests built here always
         * carry a non-null status.
         */
        fun buildFrom(dto: DemandeAugmentationPlafondResponseDto) = CeilingIncreaseRequest(
            id = dto.id,
            folderNumber = dto.numDossier,
            ceiling = dto.plafond,
            requestDate = dto.datetimeDemande,
            status = CeilingIncreaseRequestStatus(
                updateStatusDate = dto.statut.dateMaj,
                status = CeilingIncreaseStatus.valueOf(dto.statut.statut)
            )
        )
    }
}
