package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetPanoramaBanqueResponseDto

/**
 * BankPanoramaApi
 * Contrat pour la récupération du panorama bancaire d'un utilisateur.
 */
interface BankPanoramaApi {

    /**
     * @param userId : String Identifiant de l'utilisateur.
     * @return Un flux contenant le panorama bancaire du client.
     */
    fun getBankPanorama(userId: String): io.reactivex.Single<GetPanoramaBanqueResponseDto>
}
