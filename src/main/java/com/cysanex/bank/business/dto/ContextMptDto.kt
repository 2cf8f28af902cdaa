/*
 * Maps a JSON payload onto nullable strings through Gson's @SerializedName keys. The payload
 * covers an SMS transaction id, the sender and its icon, an OTP split into two parts, notification
 * texts, an authentication type and a status callback URL.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so a key that is absent or null in the JSON leaves that
 * property null.
 */
data class ContextMptDto(
    @SerializedName("SMS_TRANSACTION_ID")
    val smsTransactionId: String?,
    @SerializedName("SENDER_NAME")
    val senderName: String?,
    @SerializedName("OTP_PART_1")
    val otpPart1: String?,
    @SerializedName("OTP_PART_2")
    val otpPart2: String?,
    @SerializedName("SENDER_ICON")
    val senderIcon: String?,
    @SerializedName("da_id")
    val daId: String?,
    @SerializedName("NOTIF_TITLE")
    val notifTitle: String?,
    @SerializedName("NOTIF_DESC")
    val notifDesc: String?,
    @SerializedName("DESC")
    val desc: String?,
    @SerializedName("authentType")
    val authentType: String?,
    @SerializedName("STATUS_CALLBACK_URL")
    val statusCallbackUrl: String?
)
