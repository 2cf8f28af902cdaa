/*
 * Holds one reward transaction's date, points, point type, merchant and amount, each a nullable
 * string.
 */
package com.cysanex.bank.business.models.offers

data class RewardAccumulationDetails(
    val transactionDate: String?,
    val pointsEarned: String?,
    val pointType: String?,
    val merchantDbaName: String?,
    val transactionAmount: String?
)
