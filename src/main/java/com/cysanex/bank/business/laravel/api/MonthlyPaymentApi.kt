package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.MonthlyPaymentResponseDto

/**
 * MonthlyPaymentApi
 * Contrat pour la gestion des mensualités de prêts.
 */
interface MonthlyPaymentApi {

    /**
     * Consulter les mensualités d'un prêt
     * @param initialLoanId : String Identifiant du prêt initial
     * @param enrichmentLoanId : String Identifiant du prêt en enrichissement
     * @return Un flux émettant la réponse contenant les informations sur les mensualités du prêt
     */
    fun getMonthlyPayment(
        initialLoanId: String,
        enrichmentLoanId: String
    ): io.reactivex.Single<MonthlyPaymentResponseDto>
}
