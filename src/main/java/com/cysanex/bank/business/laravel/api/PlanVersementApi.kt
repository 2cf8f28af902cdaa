package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetPlanVersementResponseDto
import com.cysanex.bank.business.laravel.models.PlanVersementInputDto
import com.cysanex.bank.business.models.PutPlanVersementResponseDto

/**
 * PlanVersementApi
 * Contrat pour la gestion des plans de versement bancaires.
 * Gère la récupération et la mise à jour des plans de versement.
 */
interface PlanVersementApi {

    /**
     * Supprimer un plan de versement
     * @param savingsAccountId : String Identifiant du compte plan versement à supprimer
     */
    fun removePlanVersement(savingsAccountId: String)

    /**
     * Supprimer tous les plans de versement
     */
    fun clearPlanVersementCache()

    /**
     * Consulter un compte PV
     * @param savingsAccountId : String Identifiant du compte plan versement à consulter
     * @return Un flux contenant les informations du plan versement
     */
    fun getPlanVersement(savingsAccountId: String): io.reactivex.Single<GetPlanVersementResponseDto>

    /**
     * Mettre à jour un Plan Versement
     *
     * @param input : PlanVersementInputDto informations nécessaires pour effectuer une mise à jour du plan de versement.
     * @return Un flux contenant le résultat de la mise à jour du plan de versement
     */
    fun updatePlanVersement(input: PlanVersementInputDto): io.reactivex.Single<PutPlanVersementResponseDto>
}
