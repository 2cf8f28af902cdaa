package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.PostSecuritiesAccountPaymentCheckingResponseDto
import com.cysanex.bank.business.dto.PostSecuritiesAccountPaymentValidatingResponseDto
import com.cysanex.bank.business.laravel.models.PostSecuritiesAccountPaymentInputDto

/**
 * SecuritiesAccountPaymentApi
 * Contrat pour la gestion des versements sur comptes titres.
 */
interface SecuritiesAccountPaymentApi {

    /**
     * Valider versement Compte Titre
     * @param input : PostSecuritiesAccountPaymentInputDto Données d'entrée pour la validation d’un versement sur compte titre
     * @return Un flux contenant le résultat de la validation du versement sur compte titre
     */
    fun validateSecuritiesAccountPayment(input: PostSecuritiesAccountPaymentInputDto): io.reactivex.Single<PostSecuritiesAccountPaymentValidatingResponseDto>

    /**
     * Consulter versement Compte Titre
     * @param input : PostSecuritiesAccountPaymentInputDto Données d'entrée pour la consultation d’un versement sur compte titre
     * @return Un flux contenant les détails du versement sur compte titre
     */
    fun checkSecuritiesAccountPayment(input: PostSecuritiesAccountPaymentInputDto): io.reactivex.Single<PostSecuritiesAccountPaymentCheckingResponseDto>
}
