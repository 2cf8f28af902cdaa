package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetFideliteMidfidAccumulatedResponseDto
import com.cysanex.bank.business.dto.GetFideliteMidfidTransactionResponseDto
import com.cysanex.bank.business.dto.MidFidReleveOperationDto

import java.util.ArrayList

/**
 * MidfidApi
 * Contrat pour la gestion des données relatives au programme de fidélité Midfid.
 */
interface MidfidApi {

    /**
     * Consulter les transactions du fidelité midfid
     * @param fidelityId : String Identifiant du compte fidélité
     * @return Un flux contenant les informations sur les transactions du fidelité Midfid
     */
    fun getMidfidTransactions(fidelityId: String): io.reactivex.Single<GetFideliteMidfidTransactionResponseDto>

    /**
     * Consulter les accumulations
     * @param fidelityId : String Identifiant du compte fidélité
     * @return Un flux contenant les informations sur les accumulations du programme de fidélité Midfid
     */
    fun getMidfidAccumulated(fidelityId: String): io.reactivex.Single<GetFideliteMidfidAccumulatedResponseDto>

    /**
     * Récupérer la liste des opérations du relevé midfid
     * @param fidelityId : String Identifiant du compte fidélité
     * @param codeCanal : String Code canal de l'opération
     * @return Un flux contenant la liste des opérations du relevé Midfid
     */
    fun getMidfidStatementOperations(
        fidelityId: String, codeCanal: String
    ): io.reactivex.Single<ArrayList<MidFidReleveOperationDto>>

    /**
     * Effacer les données liées à MidfidApi
     */
    fun clearMidfidCache()
}
