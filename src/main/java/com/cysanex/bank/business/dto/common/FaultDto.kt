/*
 * Carries a fault payload's code, error id, message and source, each null when its JSON key is
 * absent.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

data class FaultDto(
    @SerializedName("code")
    val code: String?,
    @SerializedName("errorId")
    val errorId: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("source")
    val source: String?
)
