/*
 * Gson-mapped response with an event code, an operation identifier and a nullable list of PDF
 * entries.
 */
package com.cysanex.bank.business.models

import com.google.gson.annotations.SerializedName

data class DataPDFResponseDto(
        @SerializedName("codeEvenement") val codeEvenement: String?,
        @SerializedName("identifiantOperation") val identifiantOperation: String?,
        @SerializedName("pdf") val pdf: List<PdfResponseDto>?
)
