/*
 * Wraps the "origineFonds" JSON array as a nullable list of FundsOriginDto entries.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class FundsOriginTableDto(
    @SerializedName("origineFonds") val fundsOrigins: List<FundsOriginDto>?
)
