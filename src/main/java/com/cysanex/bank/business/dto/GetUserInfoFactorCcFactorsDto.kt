/*
 * Gson-mapped record for one ccFactors entry, holding its type and status enums, remaining attempt
 * count, app instance ID and friendly name.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson reads type and status by constant name, so JSON values must match PIN_SRP or VALID exactly,
 * and other strings are read as null.
 */
data class GetUserInfoFactorCcFactorsDto (
    @SerializedName("type")
    val type : GetUserInfoFactorCcFactorsTypeDto,

    @SerializedName("status")
    val status : GetUserInfoFactorCcFactorsStatusDto,

    @SerializedName("remainingAttempts")
    val remainingAttempts : Int,

    @SerializedName("appInstanceID")
    val appInstanceID : String,

    @SerializedName("friendlyName")
    val friendlyName : String
)
