/*
 * Gson mapping of a return code, a return label and a nullable Double amount, each read from a
 * capitalized JSON key.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PostTransferCreditPassResponseDto(
    @SerializedName("ObdCodeRetour")
    val obdCodeRetour: String?,

    @SerializedName("ObdLibelleRetour")
    val obdLibelleRetour: String?,

    @SerializedName("ObdMontantFiprec")
    val obdMontantFiprec: Double?
) {
    /**
     * obdCodeRetour is a String, so these two-digit codes match only as exact text.
     */
    companion object {
        const val OBD_CODE_RETOUR_CREATION_OK = "00"
        const val OBD_CODE_RETOUR_UPDATE_OK = "01"
    }
}
