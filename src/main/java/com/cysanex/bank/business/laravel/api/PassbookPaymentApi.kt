package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.PassbookPaymentCheckingResponseDto
import com.cysanex.bank.business.dto.PassbookPaymentValidatingResponseDto
import com.cysanex.bank.business.laravel.models.PassbookPaymentInputDto

/**
 * PassbookPaymentApi
 * Contrat pour la gestion des versements sur carnet.
 */
interface PassbookPaymentApi {

    /**
     * Valider Versement Carnet
     * @param input : PassbookPaymentInputDto Données d'entrée nécessaires pour la validation du versement sur carnet.
     * @return Un flux contenant le résultat de la validation du versement sur carnet
     */
    fun validatePassbookPayment(input: PassbookPaymentInputDto): io.reactivex.Single<PassbookPaymentValidatingResponseDto>

    /**
     * Consulter Versement Carnet
     * @param input : PassbookPaymentInputDto Données d'entrée nécessaires pour la consultation du versement sur carnet.
     * @return Un flux contenant les détails du versement sur carnet
     */
    fun checkPassbookPayment(input: PassbookPaymentInputDto): io.reactivex.Single<PassbookPaymentCheckingResponseDto>
}
