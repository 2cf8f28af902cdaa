/*
 * Holds the server's reply to a passbook payment validation, read from JSON by Gson through the
 * SerializedName keys; only elcData maps to a property with a different name.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a reply without a key still maps; the elcData list starts empty
 * only when Kotlin code calls the constructor without that argument.
 */
data class PassbookPaymentValidatingResponseDto(
        @SerializedName("alertCode")
        val alertCode: String?,
        @SerializedName("amountErrorFlag")
        val amountErrorFlag: Boolean?,
        @SerializedName("bonusLabel")
        val bonusLabel: String?,
        @SerializedName("dataPDF")
        val dataPDF: DataPDF?,
        @SerializedName("elcData")
        val passbookResponseElcDatumDtos: List<PassbookResponseElcDataDto>? = ArrayList(),
        @SerializedName("entete")
        val entete: EnteteResponseDto?,
        @SerializedName("messageAlerte")
        val messageAlerte: String?,
        @SerializedName("zeIdOperation")
        val zeIdOperation: String?,

        )
