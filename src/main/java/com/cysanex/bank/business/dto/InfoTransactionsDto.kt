/*
 * Wraps the previous transaction page read from key displayingPreviousPageResponse, null by
 * default.
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.business.dto.common.TransactionPageDto
import com.google.gson.annotations.SerializedName

data class InfoTransactionsDto(
    @SerializedName("displayingPreviousPageResponse") val previousPage: TransactionPageDto? = null
)
