/*
 * Gson reads the JSON array under the singular key question into this plural questions list.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetEnrollmentControlQuestionSecrete(
    @SerializedName("question")
    val questions: List<String>?
)
