/*
 * Sends the foyerComposant property under the JSON key id_backoffice, with fixed default strings
 * for id_systype and canal.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class GetConsultationPersonneInputDto (
    @SerializedName("id_backoffice")
    val foyerComposant: String,
    @SerializedName("id_systype")
    val idSystype: String = "SIC",
    @SerializedName("canal")
    val canal: String = "INTERNET"
    )
