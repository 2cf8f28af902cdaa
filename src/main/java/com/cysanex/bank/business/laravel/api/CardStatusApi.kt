package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.common.CardStatusResponseDto
import com.cysanex.bank.business.laravel.models.ApimCardsBlocDeblocInputDto
import com.cysanex.bank.business.laravel.models.ApimCardsRequestInputDto

/**
 * CardStatusApi
 * Contrat pour la gestion du statut des cartes et des demandes d'actions sur les cartes.
 */
interface CardStatusApi {

    /**
     * Demande action carte
     * @param reason : String Motif de la demande d'action
     * @param input : ApimCardsRequestInputDto Données d'entrée nécessaires pour la demande
     * @return Un flux contenant le statut de la carte après la demande
     */
    fun requestCardAction(
        reason: String,
        input: ApimCardsRequestInputDto
    ): io.reactivex.Single<CardStatusResponseDto>

    /**
     * Bloquer ou Debloquer une carte
     * @param fragment : String Fragment de la demande de blocage/déblocage de la carte
     * @param input : ApimCardsBlocDeblocInputDto Données d'entrée nécessaires pour la demande de blocage/déblocage de la carte.
     * @return Un flux émettant l'objet `CardStatusResponseDto` contenant les informations sur le statut de la carte après l'opération de blocage/déblocage.
     */
    fun blockOrUnblockCard(
        fragment: String,
        input: ApimCardsBlocDeblocInputDto
    ): io.reactivex.Single<CardStatusResponseDto>
}
