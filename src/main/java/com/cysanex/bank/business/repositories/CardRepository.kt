/*
 * Handles card operations over three APIs: listing cards, opposing a card, checking its status and
 * blocking or unblocking it. Opposition, status check and block/unblock each first fetch a PAN
 * card record from the opposition API. They pass its authenticationJWE to the follow-up request,
 * so that first call must succeed before the second one runs. Responses become Card and CardStatus
 * models through the extensions in the companion object, and getCards also filters and orders the
 * list.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.dto.CardContextResponseDto
import com.cysanex.bank.business.dto.PostCardOppositionResponseDto
import com.cysanex.bank.business.dto.common.CardStatusResponseDto
import com.cysanex.bank.business.laravel.api.CardContextApi
import com.cysanex.bank.business.laravel.api.CardOppositionApi
import com.cysanex.bank.business.laravel.api.CardStatusApi
import com.cysanex.bank.business.laravel.models.ApimCardsBlocDeblocInputDto
import com.cysanex.bank.business.laravel.models.ApimCardsRequestInputDto
import com.cysanex.bank.business.laravel.models.CardOppositionInputDto
import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.business.models.cards.CardStatus
import com.cysanex.bank.business.models.enums.CardParameterType
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.ext.formatDate
import io.reactivex.Single
import java.util.Date

class CardRepository(
        private val monExtApi: CardOppositionApi,
        private val cardApi: CardContextApi,
        private val statusCardApi: CardStatusApi
) {
    /**
     * The input DTO is built eagerly, with the steal date formatted as date and time to the
     * second, before any network call is made.
     */
    fun opposeCard(accountNumber: String, cardNumber: String, reason: String, stealDate: Date): Single<String> {
        val cardOppositionInputDto = CardOppositionInputDto(
                cardNumber = cardNumber,
                reason = reason,
                stealDate = stealDate.formatDate("yyyy-MM-dd'T'HH:mm:ss"),
                medium = "10",
                idActor = "WIZ_S2P"
        )

        return monExtApi.getPanCardById(accountNumber)
            .flatMap { dto -> monExtApi.requestCardOpposition(dto.authenticationJWE, cardOppositionInputDto) }
            .map { response -> response.getOppositionReference() }
    }

    /**
     * Unlike the opposition and block flows, this one gets its token from getPanCard with the card
     * id, not from getPanCardById.
     */
    fun checkCardStatus(accountNumber: String, cardId: String, idRefCard: String): Single<CardStatus> {
        return monExtApi.getPanCard(accountNumber, cardId)
            .flatMap { dto -> statusCardApi.requestCardAction(dto.authenticationJWE, ApimCardsRequestInputDto(IdRefCarte = idRefCard)) }
            .map { response -> response.toCardStatus() }
    }

    fun getCards(accountNumber: String, estOctroiCartePresente: Boolean): Single<List<Card>> {
        return cardApi.getCardContext(accountNumber, estOctroiCartePresente)
            .map { response -> response.toCards() }
            .map { cards -> cards.sortCards() }
    }

    fun blockOrUnblockCard(accountNumber: String, idRefCard: String, cardParameter: CardParameterType, estOctroiCartePresente: Boolean): Single<CardStatus> {
        val serviceId = cardParameter.idService
        // The service id and the state string both come from the parameter type, and the state
        // also depends on whether a card grant is present.
        val state = cardParameter.getStateString(estOctroiCartePresente)

        return monExtApi.getPanCardById(accountNumber)
            .flatMap { dto -> statusCardApi.blockOrUnblockCard(dto.authenticationJWE, ApimCardsBlocDeblocInputDto(Etat = state, IdRefCarte = idRefCard, IdService = serviceId)) }
            .map { response -> response.toBlockedCardStatus() }
    }

    /**
     * A return code of "0" yields the reference, or an empty string when it is null. Any other
     * code throws, and because this runs inside map, the Single fails with that
     * LocalizedException.
     */
    private fun PostCardOppositionResponseDto.getOppositionReference(): String {
        return when (returnCode) {
            "0" -> oppoRef ?: ""
            else -> throw LocalizedException("post card opposition failed")
        }
    }

    companion object {

        private fun CardStatusResponseDto.toCardStatus(): CardStatus {
            return CardStatus.build(this)
        }

        private fun CardContextResponseDto.toCards(): List<Card> {
            // A null cards list gives an empty result instead of an error.
            return this.cards?.map { Card.build(it) } ?: emptyList()
        }

        /**
         * Incompatible cards are dropped first. Boolean keys sort false before true, so unblocked
         * cards lead. Ties fall to the higher range ordinal, then to the later expiration date.
         * For example, two compatible unblocked cards with equal flags and range ordinals 2 and 1
         * come out as 2, then 1.
         */
        private fun List<Card>.sortCards(): List<Card> {
            return this.filter { it.isCompatible }.sortedWith(
                compareBy<Card> { it.flagBlockCard }
                    .thenBy { it.flagChangeRange }
                    .thenByDescending { it.range.ordinal }
                    .thenByDescending { it.cardExpirationDate })
        }

        /**
         * Builds the status the same way as toCardStatus, but unlike it this extension is not
         * private.
         */
        fun CardStatusResponseDto.toBlockedCardStatus(): CardStatus {
            return CardStatus.build(this)
        }
    }
}
