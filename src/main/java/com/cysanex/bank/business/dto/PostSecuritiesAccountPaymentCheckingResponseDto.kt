/*
 * Gson maps the reply to a securities account payment check into one data class. It holds account
 * identifiers, Double amounts and charge rate, an alert code and message, an amount error flag,
 * header and PDF data, a transaction id and two ze strings.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * As a data class it compares, hashes and copies by all fourteen properties. Its keys match the
 * validating reply, but the amounts here keep fractions such as 12.5.
 */
data class PostSecuritiesAccountPaymentCheckingResponseDto(
    @SerializedName("amountErrorFlag")
    val amountErrorFlag: Boolean,
    @SerializedName("bankAccountIDAccountNumber")
    val bankAccountIDAccountNumber: String,
    @SerializedName("bankAccountIDBranchDomiciliation")
    val bankAccountIDBranchDomiciliation: String,
    @SerializedName("chargeAmount")
    val chargeAmount: Double,
    @SerializedName("chargeRate")
    val chargeRate: Double,
    @SerializedName("codeAlerte")
    val codeAlerte: String,
    @SerializedName("dataPDF")
    val dataPDF: DataPDF,
    @SerializedName("entete")
    val entete: EnteteResponseDto,
    @SerializedName("investedAmount")
    val investedAmount: Double,
    @SerializedName("messageAlerte")
    val messageAlerte: String,
    @SerializedName("paymentAmount")
    val paymentAmount: Double,
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("zeConsultation")
    val zeConsultation: String,
    @SerializedName("zePage1")
    val zePage1: String
)
