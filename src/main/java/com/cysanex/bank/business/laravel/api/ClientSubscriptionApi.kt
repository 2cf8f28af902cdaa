package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetConsultationClientResponseDto
import com.cysanex.bank.business.dto.PostResilitationSubscriptionResponseDto

/**
 * ClientSubscriptionApi
 * Contrat pour la consultation des informations client et la résiliation des abonnements.
 */
interface ClientSubscriptionApi {

    /**
     * Consulter les informations du client
     * @param clientId : String Identifiant du client
     * @return Un flux contenant les informations du client
     */
    fun getClientConsultation(clientId: String): io.reactivex.Single<GetConsultationClientResponseDto>

    /**
     * Résiliation Abonnement
     * @param clientId : String Identifiant du client
     * @param subscriptionId : String Identifiant de l'abonnement
     * @return Un flux contenant le résultat de la résiliation
     */
    fun terminateSubscription(
        clientId: String,
        subscriptionId: String
    ): io.reactivex.Single<PostResilitationSubscriptionResponseDto>

}
