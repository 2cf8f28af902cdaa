/*
 * Combines a savings account data block with its first page of transactions as one Gson-parsed
 * reply.
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.business.dto.common.TransactionPageDto
import com.google.gson.annotations.SerializedName

/**
 * The JSON key displayingFirstPageResponse is read into the property firstTransactionPage, so
 * renaming the property does not change the wire format.
 */
data class GetSavingsAccountDto(
    @SerializedName("lookingForClientAccountDataResponse") val lookingForClientAccountDataResponse: SavingAccountCompteATermeResponseDto?,
    @SerializedName("displayingFirstPageResponse") val firstTransactionPage : TransactionPageDto?
)
