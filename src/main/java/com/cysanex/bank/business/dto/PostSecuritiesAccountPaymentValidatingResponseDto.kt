/*
 * Gson maps the reply to a securities account payment validation into a data class with value
 * equality and copy. It reads the same fourteen keys as the checking reply.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Amounts and chargeRate are Int here, so a fractional JSON value such as 12.5 makes Gson reject
 * the body with a syntax error rather than round it.
 */
data class PostSecuritiesAccountPaymentValidatingResponseDto(
    @SerializedName("amountErrorFlag")
    val amountErrorFlag: Boolean,
    @SerializedName("bankAccountIDAccountNumber")
    val bankAccountIDAccountNumber: String,
    @SerializedName("bankAccountIDBranchDomiciliation")
    val bankAccountIDBranchDomiciliation: String,
    @SerializedName("chargeAmount")
    val chargeAmount: Int,
    @SerializedName("chargeRate")
    val chargeRate: Int,
    @SerializedName("codeAlerte")
    val codeAlerte: String,
    @SerializedName("dataPDF")
    val dataPDF: DataPDF,
    @SerializedName("entete")
    val entete: EnteteResponseDto,
    @SerializedName("investedAmount")
    val investedAmount: Int,
    @SerializedName("messageAlerte")
    val messageAlerte: String,
    @SerializedName("paymentAmount")
    val paymentAmount: Int,
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("zeConsultation")
    val zeConsultation: String,
    @SerializedName("zePage1")
    val zePage1: String
)
