/*
 * Holds three nullable strings that Gson reads from the kyc_nom_campagne, kyc_code_campagne and
 * kyc_statut_push_campagne keys.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class CampagneKycDto(
    @SerializedName("kyc_nom_campagne")
    val kycNomCampagne: String?,

    @SerializedName("kyc_code_campagne")
    val kycCodeCampagne: String?,

    @SerializedName("kyc_statut_push_campagne")
    val kycStatutPushCampagne: String?,
)
