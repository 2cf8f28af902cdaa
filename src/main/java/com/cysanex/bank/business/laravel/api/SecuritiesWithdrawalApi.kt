package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.PostWithdrawalFromSecuritiesAccountResponseDto

/**
 * SecuritiesWithdrawalApi
 * Contrat pour la gestion des retraits de comptes titres.
 */
interface SecuritiesWithdrawalApi {

    /**
     * Retrait compte titre
     * @param accountId : Long Identifiant du compte titre
     * @param amount : Double Montant du retrait
     * @return Un flux contenant les informations de retrait
     */
    fun withdrawFromSecuritiesAccount(accountId: Long, amount: Double)
            : io.reactivex.Single<PostWithdrawalFromSecuritiesAccountResponseDto>


}
