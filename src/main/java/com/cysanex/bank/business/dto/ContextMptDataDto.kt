/*
 * Wraps one nullable ContextMptDto that Gson reads from the JSON key CTX_MPT.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class ContextMptDataDto(
    @SerializedName("CTX_MPT") val ctxMpt: ContextMptDto?
)
