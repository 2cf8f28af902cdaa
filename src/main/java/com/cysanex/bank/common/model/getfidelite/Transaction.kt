/*
 * One transaction record whose snake_case property names match the JSON keys directly, while
 * storeId stays camelCase.
 */
package com.cysanex.bank.common.model.getfidelite

data class Transaction(
    val amount: Float?,
    val canal: String?,
    val card_id: String?,
    val cash_register: String?,
    val creation_date: String?,
    val id: String?,
    val status: String?,
    val storeId: String?
)
