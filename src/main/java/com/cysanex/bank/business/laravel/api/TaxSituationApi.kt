package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetTaxSituationResponseDto

/**
 * TaxSituationApi
 * Contrat pour la récupération de la situation fiscale des clients.
 */
interface TaxSituationApi {

    /**
     * Situation Fiscale
     * @param userCode : String Identifiant de l’utilisateur.
     * @return Un flux contenant la situation fiscale
     */
    fun getTaxSituation(userCode: String): io.reactivex.Single<GetTaxSituationResponseDto>
}
