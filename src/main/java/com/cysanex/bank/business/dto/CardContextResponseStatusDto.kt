/*
 * Gson maps the JSON keys code and label into this nullable status pair.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class CardContextResponseStatusDto(
    @SerializedName("code")       var code: String?,
    @SerializedName("label")      var label: String?
)
