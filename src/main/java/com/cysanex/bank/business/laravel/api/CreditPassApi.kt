package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetCreditPassResponseDto

/**
 * CreditPassApi
 * Contrat pour la gestion des CreditPass.
 */
interface CreditPassApi {

    /**
     * Suppression d'un CreditPass
     * @param creditPassId : String Identifiant du CreditPass à supprimer
     */
    fun removeCreditPass(creditPassId: String)

    /**
     * Suppression de tous les CreditPass
     */
    fun clearSession()

    /**
     * Rechercher CreditPass
     * @param creditPassId : String Identifiant du CreditPass à récupérer
     * @return Un flux contenant les détails du CreditPass
     */
    fun getCreditPass(creditPassId: String): io.reactivex.Single<GetCreditPassResponseDto>


}
