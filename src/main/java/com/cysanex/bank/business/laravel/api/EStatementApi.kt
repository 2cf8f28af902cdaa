package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetDateDernierePublicationErelevesResponseDto
import com.cysanex.bank.business.dto.GetErelevesResponseDto
import com.cysanex.bank.business.dto.GetListeErelevesEpargneResponseDto
import com.cysanex.bank.business.dto.GetListeErelevesResponseDto

/**
 * EStatementApi
 * Contrat pour la gestion des relevés de compte électroniques.
 */
interface EStatementApi {

    /**
     * Récupérer les relevés bancaires
     * @param anneeMois : String Période pour filtrer les relevés
     * @return Un flux contenant l'objet GetErelevesResponseDto avec les relevés
     */
    fun getEStatements(anneeMois: String): io.reactivex.Single<GetErelevesResponseDto>

    /**
     * @param anneeMois : String Période recherchée
     * @return Un flux contenant la liste des relevés bancaires d'épargne
     */
    fun getSavingsEStatementList(anneeMois: String): io.reactivex.Single<GetListeErelevesEpargneResponseDto>

    /**
     * @param anneeMois : String Période recherchée
     * @return Un flux contenant la date de dernière publication des relevés
     */
    fun getLastEStatementPublicationDate(anneeMois: String): io.reactivex.Single<GetDateDernierePublicationErelevesResponseDto>

    /**
     * Récupérer les relevés bancaires selon les estatementcodes
     *
     * @param estatementcodes : String chaîne de caractères contenant les estatementcodes
     * @return Un flux contenant l'objet GetErelevesResponseDto avec les relevés
     */
    fun getEStatementsByAccount(estatementcodes: String): io.reactivex.Single<GetErelevesResponseDto>

    /**
     * Récupérer la liste des relevés bancaires
     * @param anneeMois : String Période recherchée
     * @return Un flux contenant l'objet GetListeErelevesResponseDto avec la liste des relevés
     */
    fun getEStatementList(anneeMois: String): io.reactivex.Single<GetListeErelevesResponseDto>
}
