/*
 * Holds one page of transactions as a list, with a pagination status string.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

data class TransactionPageDto(
    @SerializedName("paginationStatus")
    val paginationStatus: String? = null,
    @SerializedName("transactionArray")
    val transactionArray: List<TransactionArrayDto> = ArrayList()
)
