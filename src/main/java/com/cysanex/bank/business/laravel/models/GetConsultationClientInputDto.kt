/*
 * Wraps a single client reference, which Gson writes under the key referenceClient.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class GetConsultationClientInputDto (
    @SerializedName("referenceClient")
    val referenceClient: String
)
