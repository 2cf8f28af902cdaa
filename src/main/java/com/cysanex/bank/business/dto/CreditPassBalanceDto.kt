/*
 * Groups two balances of the same amount shape, one under creditPASS and one under comptant; each
 * may be null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class CreditPassBalanceDto(@SerializedName("creditPASS")
                                val creditPASS: CreditPassBalanceAmountDto?,
                                @SerializedName("comptant")
                                val comptant: CreditPassBalanceAmountDto?)
