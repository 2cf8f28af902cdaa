/*
 * Reads the KYC campaigns from a back-office consultation response and tells which ones still call
 * for a profile update.
 */
package com.cysanex.bank.business.models.backoffice

import com.cysanex.bank.business.dto.GetBackOfficeConsultationReponseDto

data class KycCampaign(
        val nameCampaign: String,
        val codeCampaign: String,
        val pushStatus: KycCampaignPushStatus) {

    companion object {
        fun buildFrom(dto: GetBackOfficeConsultationReponseDto): List<KycCampaign> {
            // A null campaign list gives an empty list, and missing names or codes become empty
            // strings. A status string that is null or matches no enum name exactly and
            // case-sensitively becomes UNKNOWN.
            return dto.campagnesKyc?.map {
                KycCampaign(
                        it.kycNomCampagne ?: "",
                        it.kycCodeCampagne ?: "",
                        KycCampaignPushStatus.values().find { status -> status.name == it.kycStatutPushCampagne } ?: KycCampaignPushStatus.UNKNOWN)
            } ?: listOf()
        }
    }



    /**
     * ABOUTI, GOING and UNKNOWN return false.
     */
    fun needProfileUpdate() : Boolean {
        return pushStatus == KycCampaignPushStatus.NON_ABOUTI || pushStatus == KycCampaignPushStatus.NT
    }
}
