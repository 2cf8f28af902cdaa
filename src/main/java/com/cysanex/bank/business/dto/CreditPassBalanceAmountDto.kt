/*
 * Pairs the disponibleAmount and plafondAmount floats; either may be null when missing from the
 * JSON.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class CreditPassBalanceAmountDto(@SerializedName("disponibleAmount") val disponibleAmount: Float?,
                                      @SerializedName("plafondAmount") val plafondAmount: Float?)
