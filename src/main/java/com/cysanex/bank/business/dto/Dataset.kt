/*
 * Gson maps the numero_dossier, periode and Doc keys onto nullable fields, so absent keys stay
 * null.
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.common.model.getlistereleve.Doc
import com.google.gson.annotations.SerializedName

data class Dataset(
    @SerializedName("numero_dossier")
    val numeroDossier: String?,
    @SerializedName("periode")
    val periode: String?,
    @SerializedName("Doc")
    val doc: Doc?
)
