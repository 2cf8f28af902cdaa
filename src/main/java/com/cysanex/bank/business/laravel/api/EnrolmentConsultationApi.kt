package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.ManageEnrolmentResponseDto
import com.cysanex.bank.business.laravel.models.ConsulterInscriptionInputDto

/**
 * EnrolmentConsultationApi
 * Contrat pour la consultation des inscriptions.
 */
interface EnrolmentConsultationApi {

    /**
     * Consulter une Inscription
     * @param input : ConsulterInscriptionInputDto Informations nécessaires pour consulter une inscription.
     * @return Un flux contenant les détails de l'inscription consultée
     */
    fun consultEnrolment(input: ConsulterInscriptionInputDto): io.reactivex.Single<ManageEnrolmentResponseDto>
}
