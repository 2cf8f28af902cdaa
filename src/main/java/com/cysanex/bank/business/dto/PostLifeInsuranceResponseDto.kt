/*
 * Gson parses a JSON object into this class, matching each @SerializedName key to its property,
 * including nested entete, dataPDF and distributionArray objects. Every property is nullable, so a
 * missing or null key reaches callers as null. Amounts and chargeRate are Double, three flags are
 * Boolean, and zeTimeDeb is an Int.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * As a data class it compares all twenty properties in equals, with distributionArray compared by
 * list contents; zeTimeDeb must be a whole number, since Gson rejects a fractional value for an
 * Int.
 */
data class PostLifeInsuranceResponseDto(
    @SerializedName("entete")
    val entete: EnteteResponseDto?,
    @SerializedName("advanceRedemptionAmount")
    val advanceRedemptionAmount: Double?,
    @SerializedName("advanceRedemptionInterestAmount")
    val advanceRedemptionInterestAmount: Double?,
    @SerializedName("amountErrorFlag")
    val amountErrorFlag: Boolean?,
    @SerializedName("bankAccountIDAccountNumber")
    val bankAccountIDAccountNumber: String?,
    @SerializedName("bankAccountIDBranchDomiciliation")
    val bankAccountIDBranchDomiciliation: String?,
    @SerializedName("chargeAmount")
    val chargeAmount: Double?,
    @SerializedName("chargeRate")
    val chargeRate: Double?,
    @SerializedName("codeAlerte")
    val codeAlerte: String?,
    @SerializedName("dataPDF")
    val dataPDF: DataPDF?,
    @SerializedName("distributionArray")
    val distributionArray: List<DistributionArrayResponseDto>?,
    @SerializedName("dossierLAB")
    val dossierLAB: Boolean?,
    @SerializedName("existingAnniversaryOffer")
    val existingAnniversaryOffer: Boolean?,
    @SerializedName("investedAmount")
    val investedAmount: Double?,
    @SerializedName("messageAlerte")
    val messageAlerte: String?,
    @SerializedName("messageInfo")
    val messageInfo: String?,
    @SerializedName("paymentAmount")
    val paymentAmount: Double?,
    @SerializedName("zePage1")
    val zePage1: String?,
    @SerializedName("zePage2")
    val zePage2: String?,
    @SerializedName("zeTimeDeb")
    val zeTimeDeb: Int?
)
