/*
 * Carries four string fields. Each has a Gson key equal to its property name, so the JSON keys
 * keep this exact capitalization.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class FinancementExpressInputDTO (
    @SerializedName("IbdNumeroDossier")
    val IbdNumeroDossier: String,
    @SerializedName("IbdMontantFinanc")
    val IbdMontantFinanc: String,
    @SerializedName("IbdNsocvdrFinanc")
    val IbdNsocvdrFinanc: String,
    @SerializedName("IbdNagrvdrFinanc")
    val IbdNagrvdrFinanc: String,
)
