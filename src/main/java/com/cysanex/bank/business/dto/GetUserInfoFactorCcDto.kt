/*
 * Gson-mapped entry tying one ccID string to its list of ccFactors entries.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetUserInfoFactorCcDto (

    @SerializedName("ccID")
    val ccID : String,

    @SerializedName("ccFactors")
    val ccFactors : List<GetUserInfoFactorCcFactorsDto>
)
