/*
 * Maps a JSON object with clef and codeReferencePDF keys into two nullable strings.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class Pdf(
    @SerializedName("clef")
    val clef: String?,
    @SerializedName("codeReferencePDF")
    val codeReferencePDF: String?
)
