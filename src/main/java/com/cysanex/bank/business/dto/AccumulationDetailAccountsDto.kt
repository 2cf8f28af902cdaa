/*
 * Describes one bank account record, with its household, the account number's last four digits and
 * its product codes, as Gson reads it.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key equals its property name. accountId is an Int while householdId is a Long,
 * customerIdentifier is read as a Boolean, and enrollmentDate stays an unparsed string.
 */
data class AccumulationDetailAccountsDto(
    @SerializedName("householdId")
    val householdId: Long?,
    @SerializedName("accountId")
    val accountId: Int?,
    @SerializedName("last4BankAccountNumber")
    val last4BankAccountNumber: String?,
    @SerializedName("enrollmentDate")
    val enrollmentDate: String?,
    @SerializedName("customerIdentifier")
    val customerIdentifier: Boolean?,
    @SerializedName("bankProductCode")
    val bankProductCode: String?,
    @SerializedName("bankProductName")
    val bankProductName: String?,
    @SerializedName("mastercardProductCode")
    val mastercardProductCode: String?,
    @SerializedName("productTypeName")
    val productTypeName: String?
)
