/*
 * Outcome codes for a payment card request; PaymentCardsDTO defaults to OK.
 */
package com.cysanex.bank.common.dto

enum class ResponseCode {
    NO_CARD_PASS,
    MANY_HOLDERS,
    INCOMPATIBLE_CARDS,
    AUTODISCONNECTED,
    TECHNICAL_ERROR,
    OK
}
