/*
 * Gson-mapped amount paired with its date, kept as an unparsed string.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class CreditPassAchatAmountDto(@SerializedName("amount") val amount: Float?,
                                    @SerializedName("date") val date: String?)
