package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetPaymentFractionResponseDto
import com.cysanex.bank.business.laravel.models.ListDTSInputDto

/**
 * PaymentFractionApi
 * Contrat pour la gestion des fractions de paiement.
 */
interface PaymentFractionApi {

    /**
     * Consulter les fractions d’un paiement.
     * @param input : ListDTSInputDto Données d'entrée de la demande.
     * @return Un flux contenant les informations sur les fractions de paiement.
     */
    fun getPaymentFractions(input: ListDTSInputDto): io.reactivex.Single<GetPaymentFractionResponseDto>
}
