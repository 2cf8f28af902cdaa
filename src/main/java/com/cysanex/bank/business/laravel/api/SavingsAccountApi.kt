package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetSavingsAccountResponseDto
import com.cysanex.bank.business.dto.GetTransactionsResponseDto

/**
 * SavingsAccountApi
 * Contrat pour la gestion des comptes d'épargne et de leurs transactions.
 */
interface SavingsAccountApi {

    /**
     * @param accountId : Long Identifiant du compte épargne à consulter.
     * @return Un flux contenant les détails du compte épargne.
     */
    fun getSavingsAccount(accountId: Long): io.reactivex.Single<GetSavingsAccountResponseDto>

    /**
     * @param accountId : Long Identifiant du compte épargne dont les transactions seront récupérées.
     * @param anneeMois : String Période recherchée
     * @return Un flux contenant les transactions du compte épargne.
     */
    fun getTransactions(accountId: Long, anneeMois: String): io.reactivex.Single<GetTransactionsResponseDto>
}
