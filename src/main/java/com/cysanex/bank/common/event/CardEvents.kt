package com.cysanex.bank.common.event

import com.cysanex.bank.common.dto.PaymentCardsDTO

/** The customer's cards that can be put in opposition. */
data class CardsLoadedEvent(val paymentCards: PaymentCardsDTO) : BusEvent()

/** The bank's answer to a card opposition. */
data class CardObstructionResponseEvent(val response: String) : BusEvent()
