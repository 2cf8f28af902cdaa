/*
 * Gson fills these three nullable strings from the JSON keys "id", "page" and "type".
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class Doc(
    @SerializedName("id") val id: String?,
    @SerializedName("page") val page: String?,
    @SerializedName("type") val type: String?
)
