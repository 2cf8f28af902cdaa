/*
 * One operation as Gson reads it: date, label, amount, mode, card number and timestamp, all
 * nullable, with dates kept as strings.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class CreditPassLatestOperationDto(
        @SerializedName("date") val date: String?,
        @SerializedName("label") val label: String?,
        @SerializedName("amount") val amount: Float?,
        @SerializedName("mode") val mode: String?,
        @SerializedName("cardNo") val cardNo: String?,
        @SerializedName("timestampOperation") val timestampOperation: String?)
