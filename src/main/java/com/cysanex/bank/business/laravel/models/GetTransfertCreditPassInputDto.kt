/*
 * Sends its accountNumber property under the JSON key customerReferenceNumber.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class GetTransfertCreditPassInputDto (
    @SerializedName("customerReferenceNumber")
    val accountNumber: String
)
