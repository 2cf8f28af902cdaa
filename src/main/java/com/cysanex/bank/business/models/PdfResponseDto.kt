/*
 * Gson-mapped PDF entry with an integer key and a reference code, both nullable.
 */
package com.cysanex.bank.business.models

import com.google.gson.annotations.SerializedName

data class PdfResponseDto(
        @SerializedName("clef")val clef: Int?,
        @SerializedName("codeReferencePDF")val codeReferencePDF: String?)
