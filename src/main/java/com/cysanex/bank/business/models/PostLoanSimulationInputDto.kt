/*
 * Holds loan simulation inputs as integers, each serialized by Gson under the same JSON name as
 * its property.
 */
package com.cysanex.bank.business.models

import com.google.gson.annotations.SerializedName

data class PostLoanSimulationInputDto(
    @SerializedName("project")
    val project: Int,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("monthlyInstallment")
    val monthlyInstallment: Int,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("topAssurance")
    val topAssurance: Int
)
