/*
 * Carries a card id and its list of entries, which Gson reads from the JSON key contextProperties
 * through SingleAsArrayAdapter.
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.business.dto.serializers.SingleAsArrayAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * The empty-list default for entries applies only when Kotlin code builds a CardDto without
 * passing entries.
 */
data class CardDto(
        @SerializedName("cardId")                        var cardId: String?,
        @SerializedName("contextProperties")
        @JsonAdapter(SingleAsArrayAdapter::class)
                                       var entries: ArrayList<EntryDto>? = ArrayList()
)
