/*
 * Describes one e-statement reply in which every field is nullable; Gson maps the JSON key num_doc
 * onto numDoc.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * As a plain class rather than a data class, it gets no generated equals, hashCode or copy.
 */
class GetErelevesResponseDto(

    @SerializedName("date")
    val date: String?,

    @SerializedName("statut")
    val statut: String?,

    @SerializedName("message")
    val message: String?,

    @SerializedName("num_doc")
    val numDoc: String?,

    @SerializedName("docsetRes")
    val docsetRes: List<DocsetRe>?
)
