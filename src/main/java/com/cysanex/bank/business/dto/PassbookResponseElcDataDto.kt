/*
 * Carries one elcData entry, an available amount and an account number, both nullable.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PassbookResponseElcDataDto(

        @SerializedName("availableAmount")
        val availableAmount: Float?,
        @SerializedName("elcAccount")
        val elcAccount: Long?

)
