/*
 * Gson fills each property from the JSON key in its annotation, including the nested entete and
 * dataPDF objects and a list of elcData items.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PassbookPaymentCheckingResponseDto(
    @SerializedName("alertCode") val alertCode: String?,
    @SerializedName("amountErrorFlag") val amountErrorFlag: Boolean?,
    @SerializedName("bonusLabel") val bonusLabel: String?,
    @SerializedName("dataPDF") val dataPDF: DataPDF?,
    @SerializedName("elcData") val passbookResponseElcDatumDtos: List<PassbookResponseElcDataDto>? = mutableListOf(),
    @SerializedName("entete") val entete: EnteteResponseDto?,
    @SerializedName("messageAlerte") val messageAlerte: String?,
    @SerializedName("zeIdOperation") val zeIdOperation: String?,
)
