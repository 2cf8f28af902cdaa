package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.PostLifeInsuranceResponseDto
import com.cysanex.bank.business.laravel.models.PostLifeInsurancePaymentCheckingInputDto
import com.cysanex.bank.business.laravel.models.PostLifeInsurancePaymentValidatingInputDto

/**
 * LifeInsurancePaymentApi
 * Contrat pour la gestion des versements d'assurance vie.
 */
interface LifeInsurancePaymentApi {

    /**
     * Consulter Versement Assurance Vie
     * @param input : PostLifeInsurancePaymentCheckingInputDto Données d'entrée nécessaires pour la consultation du versement d'assurance vie.
     * @return Un flux contenant les informations sur le versement d'assurance vie
     */
    fun checkLifeInsurancePayment(input: PostLifeInsurancePaymentCheckingInputDto): io.reactivex.Single<PostLifeInsuranceResponseDto>

    /**
     * Valider Versement Assurance Vie
     * @param input : PostLifeInsurancePaymentValidatingInputDto Données d'entrée pour la validation du versement
     * @return Un flux contenant le résultat de la validation du versement d'assurance vie
     */
    fun validateLifeInsurancePayment(input: PostLifeInsurancePaymentValidatingInputDto): io.reactivex.Single<PostLifeInsuranceResponseDto>
}
