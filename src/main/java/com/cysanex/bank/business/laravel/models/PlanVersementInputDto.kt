/*
 * Carries the fields of a periodic payment plan on a contract, serialized to JSON through Gson.
 * The primary constructor takes all thirteen values. The secondary constructor takes the first
 * nine and passes the same four literals that the primary declares as defaults, so both paths
 * build equal objects.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

/**
 * paymentDay, startMonth, startYear and transactionDate are plain Ints, and this class enforces no
 * range on any of them.
 */
data class PlanVersementInputDto(
    @SerializedName("contractNumber")
    val contractNumber: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("existing")
    val existing: Boolean,
    @SerializedName("periodicity")
    val periodicity: String,
    @SerializedName("paymentDay")
    val paymentDay: Int,
    @SerializedName("startMonth")
    val startMonth: Int,
    @SerializedName("startYear")
    val startYear: Int,
    @SerializedName("lastTransaction")
    val lastTransaction: String,
    @SerializedName("transactionDate")
    val transactionDate: Int,
    @SerializedName("installmentSuspensionFlag")
    val installmentSuspensionFlag : Boolean = false,
    @SerializedName("majFDC")
    val majFDC : Boolean = false,
    @SerializedName("origine")
    val origine : String = "MOB",
    @SerializedName("origineFonds")
    val origineFonds : String = "000000000000000",
    ) {

    constructor(
        contractNumber: String,
        amount: Int,
        existing: Boolean,
        periodicity: String,
        paymentDay: Int,
        startMonth: Int,
        startYear: Int,
        lastTransaction: String,
        transactionDate: Int,
    ) : this(
        contractNumber,
        amount,
        existing,
        periodicity,
        paymentDay,
        startMonth,
        startYear,
        lastTransaction,
        transactionDate,
        false,
        false,
        "MOB",
        "000000000000000",
    )
}
