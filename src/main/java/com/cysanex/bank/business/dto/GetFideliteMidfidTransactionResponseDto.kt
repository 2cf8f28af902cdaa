/*
 * Pairs a balances object with a list of transactions, both nullable and both filled by Gson from
 * their JSON keys.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetFideliteMidfidTransactionResponseDto(
    @SerializedName("balances")
    val balances: TransactionBalanceDto?,
    @SerializedName("transactions")
    val transactions: List<TransactionDto>?
)
