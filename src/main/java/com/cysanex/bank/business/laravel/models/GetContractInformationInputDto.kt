/*
 * Wraps one account number, which Gson writes under the key accountNumber.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class GetContractInformationInputDto (
    @SerializedName("accountNumber")
    val accountNumber: String
)
