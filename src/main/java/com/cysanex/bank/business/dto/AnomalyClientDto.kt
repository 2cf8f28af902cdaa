/*
 * Pairs an anomaly code with its label, both read from JSON by Gson.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class AnomalyClientDto(

    @SerializedName(value = "codeAnomalie")
    val codeAnomalie: String,

    @SerializedName(value = "libelleAnomalie")
    val libelleAnomalie: String,
)
