/*
 * Holds the payload of an enrollment check, which GetEnrollmentControlResponseDto nests under its
 * response key.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a reply that lacks a key still parses; emailOption stays a raw
 * integer, and questionSecrete nests the question list.
 */
data class GetEnrollmentControlResponseData(
    @SerializedName("internetId")
    val internetId: String?,

    @SerializedName("statutEnrolement")
    val statutEnrolement: String?,

    @SerializedName("mail")
    val mail: String?,

    @SerializedName("emailOption")
    val emailOption: Int?,

    @SerializedName("questionSecrete")
    val questionSecrete: GetEnrollmentControlQuestionSecrete?,
)
