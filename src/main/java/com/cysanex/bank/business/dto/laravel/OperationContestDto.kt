/*
 * Describes one contested operation inside the payload's operation list.
 */
package com.cysanex.bank.business.dto.laravel

import com.cysanex.bank.common.ext.formatDate
import com.cysanex.bank.hub.common.dto.LastOpDTO
import com.google.gson.annotations.SerializedName

/**
 * Gson writes amount as a JSON number, not as text.
 */
data class OperationContestDto(
    @SerializedName("date") val date: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("amount") val amount: Float?,
    @SerializedName("mode") val mode: String?,
    @SerializedName("timestampOperation") val timestampOperation: String?,
    @SerializedName("id_internet") val internetId: String?
) {
    /**
     * The date is formatted as dd/MM/yyyy, and timestampOperation is always set to an empty
     * string.
     */
    constructor(operation: LastOpDTO, internetId: String) : this(
        operation.date.formatDate("dd/MM/yyyy"),
        operation.title,
        operation.amount,
        operation.mode,
        "",
        internetId
    )
}
