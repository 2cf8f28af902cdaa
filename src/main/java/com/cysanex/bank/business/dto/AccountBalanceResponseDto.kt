/*
 * Holds a contract's balance reply as Gson reads it from JSON, with purchases and balance as
 * nested objects.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and encours stays an unparsed string.
 */
data class AccountBalanceResponseDto(
    @SerializedName("contractId")
    val contractId: String?,
    @SerializedName("achats")
    val achats: CreditPassAchatsDto?,

    @SerializedName("encours")
    val encours : String?,
    @SerializedName("balance")
    val balance : CreditPassBalanceDto?
)
