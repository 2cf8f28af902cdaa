/*
 * Top-level enrolment management response whose only content is an optional status object, null
 * when absent.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class ManageEnrolmentResponseDto(
    @SerializedName("status")
    val status: ManageEnrolmentResponseStatusDto? = null
)
