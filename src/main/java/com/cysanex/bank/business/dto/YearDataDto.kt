/*
 * Holds one year's capital gains and transfers total, decoded by Gson from same-named JSON keys.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class YearDataDto (
    @SerializedName("capitalGains")
    val capitalGains : Double,
    @SerializedName("transfersTotal")
    val transfersTotal : Double,
    @SerializedName("year")
    val year : Int,
)
