package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetLoanLimitsResponseDto
import com.cysanex.bank.business.dto.GetLoanProjectsResponseDto
import com.cysanex.bank.business.dto.PostLoanSimulationResponseDto
import com.cysanex.bank.business.laravel.models.LoanLimitsInputDto
import com.cysanex.bank.business.models.PostLoanSimulationInputDto

/**
 * LoanApi
 * Contrat pour la gestion des projets de prêt et la simulation de crédits.
 */
interface LoanApi {

    /**
     * Consulter la liste des projets de prêt
     * @return Un flux contenant la liste des projets de prêt
     */
    fun getLoanProjects(): io.reactivex.Single<GetLoanProjectsResponseDto>

    /**
     * Simuler un prêt
     * @param input : PostLoanSimulationInputDto Données de simulation du prêt demandé
     * @return Un flux contenant le résultat de la simulation
     */
    fun simulateLoan(input: PostLoanSimulationInputDto): io.reactivex.Single<PostLoanSimulationResponseDto>

    /**
     * Obtenir les limites de prêt.
     * @param input : LoanLimitsInputDto Données d'entrée de la demande de limites
     * @return Un flux contenant les limites de prêt
     */
    fun getLoanLimits(input: LoanLimitsInputDto): io.reactivex.Single<GetLoanLimitsResponseDto>
}
