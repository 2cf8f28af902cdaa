package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.DemandeAugmentationPlafondResponseDto
import com.cysanex.bank.business.dto.GetAugmentationPlafondInfoCarteResponseDto

/**
 * CardLimitIncreaseApi
 * Contrat pour la gestion des demandes d'augmentation du plafond des cartes bancaires.
 */
interface CardLimitIncreaseApi {

    /**
     * Demande augmentation de plafond
     * @param cardNumber : String Numéro de la carte concernée
     * @param requestedLimit : Int Nouveau plafond demandé
     * @return Un flux contenant la réponse à la demande d'augmentation de plafond
     */
    fun requestCardLimitIncrease(
        cardNumber: String,
        requestedLimit: Int
    ): io.reactivex.Single<DemandeAugmentationPlafondResponseDto>

    /**
     * Consulter une demande d'augmentation de plafond
     * @param cardNumber : String Numéro de la carte à vérifier
     * @return Un flux contenant les informations d'augmentation de plafond de la carte
     */
    fun getCardLimitIncreaseInfo(cardNumber: String): io.reactivex.Single<GetAugmentationPlafondInfoCarteResponseDto>
}
