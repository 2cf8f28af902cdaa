package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.laravel.models.AdobeEventInputDto
import com.cysanex.bank.business.laravel.models.AdobeEventResponseDto

/**
 * AdobeAnalyticsApi
 * Contrat pour l'envoi d'événements analytiques Adobe.
 */
interface AdobeAnalyticsApi {

    /**
     * Envoyer Evenement Analytics Adobe
     * @param event : AdobeEventInputDto Données de l'événement analytique
     * @return Un flux contenant la réponse à l'envoi de l'événement
     */
    fun sendAdobeEvent(event: AdobeEventInputDto): io.reactivex.Single<AdobeEventResponseDto>
}
