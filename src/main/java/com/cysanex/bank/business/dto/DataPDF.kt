/*
 * Carries an event code, an operation identifier and a nullable list of Pdf entries, each read
 * from its JSON key.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class DataPDF(
        @SerializedName("codeEvenement")
        val codeEvenement:String?,
        @SerializedName("identifiantOperation")
        val identifiantOperation:String?,
        @SerializedName("pdf")
        val pdf:List<Pdf>?
)
