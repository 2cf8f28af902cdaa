/*
 * Status block of an enrolment response with an integer code, a label and a pid, each defaulting
 * to null when missing.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class ManageEnrolmentResponseStatusDto(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("pid")
    val pid: String? = null
)
