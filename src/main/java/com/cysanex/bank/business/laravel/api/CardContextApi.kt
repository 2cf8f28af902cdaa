package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.CardContextResponseDto

/**
 * CardContextApi
 * Contrat pour la récupération des informations de contexte d'une carte.
 */
interface CardContextApi {

    /**
     * Récupérer le contexte (détails) d’une carte.
     *
     * @param cardNumber : String Numéro de la carte à vérifier
     * @param forceRefresh : Boolean Indique si un rafraîchissement forcé est requis
     * @return Un flux qui émet une instance de CardContextResponseDto contenant le contexte de la carte.
     */
    fun getCardContext(
        cardNumber: String,
        forceRefresh: Boolean
    ): io.reactivex.Single<CardContextResponseDto>
}
