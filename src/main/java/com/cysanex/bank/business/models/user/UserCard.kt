/*
 * Turns a card data response DTO into the user's card model, or gives null when the DTO has no
 * usable account number. Most fields are copied straight through, and the trailing field comments
 * record what a null DTO value becomes.
 */
package com.cysanex.bank.business.models.user

import com.cysanex.bank.business.dto.CardDataResponseDto

/**
 * A missing or unconvertible value in the amounts or holderCode stays null instead of being
 * rejected; existingLoyaltyCard is the only field that is never null.
 */
data class UserCard(val accountNumber: String?,
                    val card1StatusCode: String?,          //           null -> null
                    val card2StatusCode: String?,          //           null -> null
                    val productCode: String?,           //           null -> null
                    val holderCode: Int?,
                    val holder1CardType: String?,          //           null -> null
                    val holder2CardType: String?,          //           null -> null
                    val existingLoyaltyCard: Boolean,    //      null -> false
                    val statusCode: String?,           //           null -> null
                    val paymentOptionCode: String?,          //           null -> null
                    val srecAmount: Float?,            //           null -> null
                    val lockCode: String?,               //           null -> null
                    val creditAvailableAmount: Float?,       //           null -> null
                    val creditMaxAmount: Float?) {           //        null -> null

    companion object {
        // No card without an account number, or with account number 0
        fun build(dto: CardDataResponseDto): UserCard? = when {
            // Both null and 0L give no card; any other value, such as 12345, becomes the string
            // "12345" in the model.
            dto.accountNumber == null || dto.accountNumber == 0L -> null
            else -> with(dto) {
                // holderCode goes through toIntOrNull, so a non-numeric code such as "A1" becomes
                // null instead of throwing; the amounts are converted with toFloat, and
                // creditMaxAmount is filled from the DTO's dmaAmount.
                UserCard(
                    accountNumber = accountNumber.toString(),
                    card1StatusCode = card1StatusCode,
                    card2StatusCode = card2StatusCode,
                    productCode = productCode,
                    holderCode = holderCode?.toIntOrNull(),
                    holder1CardType = holder1CardType,
                    holder2CardType = holder2CardType,
                    existingLoyaltyCard = existingLoyaltyCard ?: false,
                    statusCode = statusCode,
                    paymentOptionCode = paymentOptionCode,
                    srecAmount = srecAmount?.toFloat(),
                    lockCode = lockCode,
                    creditAvailableAmount = creditAvailableAmount?.toFloat(),
                    creditMaxAmount = dmaAmount?.toFloat()
                )
            }
        }
    }
}
