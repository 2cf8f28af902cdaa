package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.PostCardOppositionResponseDto
import com.cysanex.bank.business.laravel.models.CardOppositionInputDto
import com.cysanex.bank.business.laravel.models.PostPanCardDto

/**
 * CardOppositionApi
 * Contrat pour la gestion de l'opposition des cartes bancaires.
 * Gère les demandes d'opposition de cartes et la récupération des informations PAN.
 */
interface CardOppositionApi {

    /**
     * Demande Opposition Carte
     * @param cardType : String Type de la carte
     * @param input : CardOppositionInputDto informations nécessaires pour la demande d'opposition de carte.
     * @return Un flux contenant le résultat de la demande d'opposition.
     */
    fun requestCardOpposition(
        cardType: String,
        input: CardOppositionInputDto
    ): io.reactivex.Single<PostCardOppositionResponseDto>

    /**
     * @param cardNumber : String Numéro de la carte dont le PAN doit être récupéré.
     * @param userNumber : String Identifiant de l'utilisateur propriétaire de la carte.
     * @return Un flux contenant le PAN de la carte.
     */
    fun getPanCard(cardNumber: String, userNumber: String): io.reactivex.Single<PostPanCardDto>

    /**
     * Récupérer le PAN d'une carte bancaire
     * @param cardNumber : String Numéro de la carte dont le PAN doit être récupéré.
     * @return Un flux contenant le PAN de la carte.
     */
    fun getPanCardById(cardNumber: String): io.reactivex.Single<PostPanCardDto>
}
