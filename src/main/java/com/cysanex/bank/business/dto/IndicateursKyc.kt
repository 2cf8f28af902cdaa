/*
 * Maps six snake_case KYC JSON keys to camelCase properties through Gson; every value, including
 * the date-like kycDateFraicheurChamp, stays a nullable String with no parsing.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class IndicateursKyc (
    @SerializedName("kyc_champ") val kycChamp : String?,
    @SerializedName("kyc_indicateur_champ") val kycIndicateurChamp : String?,
    @SerializedName("kyc_date_fraicheur_champ") val kycDateFraicheurChamp : String?,
    @SerializedName("kyc_groupe_champ") val kycGroupeChamp : String?,
    @SerializedName("kyc_exist_demande_groupe") val kycExistDemandeGroupe : String?,
    @SerializedName("kyc_champ_type") val kycChampType : String?
)
