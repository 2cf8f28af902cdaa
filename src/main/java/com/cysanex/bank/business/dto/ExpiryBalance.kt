/*
 * Pairs a "date" kept as text with a nullable Float "balance".
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class ExpiryBalance(@SerializedName("date")val date: String?,
                         @SerializedName("balance")val balance: Float?)
