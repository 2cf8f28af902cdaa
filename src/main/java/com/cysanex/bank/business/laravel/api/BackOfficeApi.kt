package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetBackOfficeConsultationReponseDto
import com.cysanex.bank.business.dto.PostBackOfficeActualisationResponseDto
import com.cysanex.bank.business.laravel.models.ActualisationPersonneInputDto

/**
 * BackOfficeApi
 * Contrat pour la gestion des données back-office et des informations clients.
 * Gère la consultation et l'actualisation des informations clients.
 */
interface BackOfficeApi {

    /**
     * Mise à jour des informations clients
     * @param input : ActualisationPersonneInputDto informations nécessaires pour actualiser les données client.
     * @return Un flux contenant le résultat de l'actualisation des données client
     */
    fun updatePerson(input: ActualisationPersonneInputDto): io.reactivex.Single<PostBackOfficeActualisationResponseDto>

    /**
     * Consulter personne
     *
     * @param userCode : String Identifiant du client à consulter.
     * @param parLeNumeroClient : Boolean Indique si la consultation se fait par le numéro client.
     * @return Un flux émettant un objet GetBackOfficeConsultationReponseDto.
     */
    fun getBackOfficeConsultation(userCode: String, parLeNumeroClient: Boolean): io.reactivex.Single<GetBackOfficeConsultationReponseDto>
}
