/*
 * Maps one transaction record from JSON, read by Gson into nullable fields.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Snake_case JSON keys become camelCase properties, except storeId, which is read as is;
 * creationDate stays an unparsed string.
 */
data class TransactionDto(

    @SerializedName("amount")
    val amount: Float?,

    @SerializedName("canal")
    val canal: String?,

    @SerializedName("card_id")
    val cardId: String? ,

    @SerializedName ("cash_register")
    val cashRegister: String? ,

    @SerializedName("creation_date")
    val creationDate: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName ("status")
    val status: String?,

    @SerializedName("storeId")
    val storeId: String?,
)
