/*
 * Models a card status reply that Gson fills from JSON: a process code, a nested status, a result,
 * six card flags, the expiry and an optional nested error. The flag keys are converted by
 * field-level @JsonAdapter classes, which replace Gson's default Boolean handling for those fields
 * only.
 */
package com.cysanex.bank.business.dto.common

import com.cysanex.bank.business.dto.serializers.StringBooleanAdapter
import com.cysanex.bank.business.dto.serializers.StringBooleanInvertedAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Only CarteActive uses StringBooleanInvertedAdapter, while the five other flags share
 * StringBooleanAdapter, so a change to either adapter class affects a different set of fields.
 * Expiry year and month stay unparsed strings.
 */
data class CardStatusResponseDto(
        @SerializedName("codeProcess") val codeProcess: String?,
        @SerializedName("status") val responseStatus: ApimResponseStatusDto,
        @SerializedName("result") val result: String?,
        @SerializedName("VerrTemp") @JsonAdapter(StringBooleanAdapter::class) val tempLock: Boolean?,
        @SerializedName("PaieEtr") @JsonAdapter(
                StringBooleanAdapter::class) val abroadedPayment: Boolean?,
        @SerializedName("PaieWeb") @JsonAdapter(
                StringBooleanAdapter::class) val webPayment: Boolean?,
        @SerializedName("Retr") @JsonAdapter(
                StringBooleanAdapter::class) val withdrawal: Boolean?,
        @SerializedName("SansCont") @JsonAdapter(
                StringBooleanAdapter::class) val contactlessPayment: Boolean?,
        @SerializedName("CarteActive") @JsonAdapter(
                StringBooleanInvertedAdapter::class) val activeCard: Boolean?,
        @SerializedName("AnneeExpiration") val expirationYear: String?,
        @SerializedName("MoisExpiration") val expirationMonth: String?,
        @SerializedName("error") val error: CardStatusErrorDto?
)
