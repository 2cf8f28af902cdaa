/*
 * Gson reads the credit and cash amounts as strings rather than numbers, along with an optional
 * FaultDto nested under the fault key.
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.business.dto.common.FaultDto
import com.google.gson.annotations.SerializedName

data class BookTransferOnPurchaseOperationResponseDto(
    @SerializedName("creditAmount")
    val creditAmount: String?,

    @SerializedName("cashAmount")
    val cashAmount: String?,

    @SerializedName("fault")
    val fault: FaultDto?
)
