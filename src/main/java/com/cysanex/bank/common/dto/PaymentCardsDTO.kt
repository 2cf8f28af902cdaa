package com.cysanex.bank.common.dto

import com.cysanex.bank.business.models.cards.Card

/**
 * Defaults to no cards and OK, and containsObstructableCards is then false.
 */
data class PaymentCardsDTO(
        var cards: List<Card> = ArrayList(),
        var responseCode: ResponseCode = ResponseCode.OK) : AbstractDTO() {

    /**
     * Checks if list of payment cards contains one or multiple obstructable cards.
     */
    val containsObstructableCards: Boolean
        get() = cards.any { it.isActive }
}
