/*
 * Holds the reply of an SMS validation step, which Gson fills by matching each JSON key named in
 * @SerializedName to a nullable field.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Any key absent from the JSON stays null, so callers must null-check every field; methodTypeList
 * is decoded from a JSON object into a string-to-string map.
 */
data class SubmitValidationUnitSmsJsonResponseDto(
    @SerializedName("sessionTokenID")
    val sessionTokenID: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("clientID")
    val clientID: String?,
    @SerializedName("loginHint")
    val loginHint: String?,
    @SerializedName("issuerName")
    val issuerName: String?,
    @SerializedName("acrValue")
    val acrValue: String?,
    @SerializedName("authenticationTime")
    val authenticationTime: Long?,
    @SerializedName("expiresIn")
    val expiresIn: Int?,
    @SerializedName("methodTypeList")
    val methodTypeList: Map<String, String>?
)
