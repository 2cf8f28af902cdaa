/*
 * Describes one validation unit as Gson reads it from JSON: an id, a TransactionStatusType, and
 * optional settings such as a phone number, activation data, cloud-card request data and waiting
 * or time-to-live values.
 */
package com.cysanex.bank.business.dto.common

import com.cysanex.bank.business.models.enums.TransactionStatusType
import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so Kotlin provides a no-argument constructor for Gson, and keys
 * missing from the JSON stay null.
 */
data class ValidationUnitSCADto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("type")
    val type: TransactionStatusType? = null,
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("isQrCodeDownloadable")
    val isQrCodeDownloadable: Boolean? = null,
    @SerializedName("activationCode")
    val activationCode: String? = null,
    @SerializedName("activationId")
    val activationId: String? = null,
    @SerializedName("enhancedSecurity")
    val enhancedSecurity: Boolean? = null,
    @SerializedName("cloudCardSendUrl")
    val cloudCardSendUrl: String? = null,
    @SerializedName("options")
    val options: String? = null,
    @SerializedName("asynchronousWaitingTime")
    val asynchronousWaitingTime: Int? = null,
    @SerializedName("cloudCardRequestId")
    val cloudCardRequestId: String? = null,
    @SerializedName("requestTimeToLive")
    val requestTimeToLive: Int? = null
)
