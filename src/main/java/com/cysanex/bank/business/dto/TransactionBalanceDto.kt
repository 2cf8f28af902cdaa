/*
 * Carries a balance and its expiring parts, decoded by Gson.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class TransactionBalanceDto(

    @SerializedName("balance")
    val balance: Float?,

    @SerializedName("expiry_balances")
    val expiryBalances: List<ExpiryBalance>?,


)
