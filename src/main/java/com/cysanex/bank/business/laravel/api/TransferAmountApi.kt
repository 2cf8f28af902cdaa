package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.PostTransferAmountOnCashResponseDto
import com.cysanex.bank.business.dto.PostTransferAmountOnCreditResponseDto

/**
 * TransferAmountApi
 * Contrat pour les opérations de virement sur crédit et espèces.
 */
interface TransferAmountApi {

    /**
     * Virement sur [secondaryAccountId] d'un montant à partir du compte crédit [primaryAccountId]
     * @param primaryAccountId : String Identifiant du compte à débiter (virement depuis)
     * @param secondaryAccountId : String Identifiant du compte à créditer (virement vers)
     * @param priorityValue : Int Code numérique de priorité
     * @param transferAmount : Int Montant que l'utilisateur souhaite transférer
     * @return Un flux contenant le résultat du virement
     */
    fun transferAmountOnCredit(
        primaryAccountId: String,
        secondaryAccountId: String,
        priorityValue: Int,
        transferAmount: Int
    ): io.reactivex.Single<PostTransferAmountOnCreditResponseDto>

    /**
     * Virement sur [secondaryAccountId] d'un montant à partir du compte espèces [primaryAccountId]
     * @param primaryAccountId : String Identifiant du compte à débiter (virement depuis)
     * @param secondaryAccountId : String Identifiant du compte à créditer (virement vers)
     * @param priorityValue : Int Code numérique de priorité
     * @param transferAmount : Int Montant que l'utilisateur souhaite transférer
     * @return Un flux contenant le résultat du virement depuis compte espèces
     */
    fun transferAmountOnCash(
        primaryAccountId: String,
        secondaryAccountId: String,
        priorityValue: Int,
        transferAmount: Int
    ): io.reactivex.Single<PostTransferAmountOnCashResponseDto>
}
