/*
 * Renames the JSON keys "codeOrigFond" and "libelleOrigFond" to the Kotlin properties code and
 * label.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class FundsOriginDto(
    @SerializedName("codeOrigFond") val code: String?,
    @SerializedName("libelleOrigFond") val label: String?
)
