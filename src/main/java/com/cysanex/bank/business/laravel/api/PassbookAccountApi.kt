package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetPassbookAccountResponseDto
import com.cysanex.bank.business.dto.PostWithdrawalFromPassbookResponseDto
import com.cysanex.bank.business.laravel.models.GetPassbookAccountInputDto
import com.cysanex.bank.business.laravel.models.PostWithdrawalFromPassbookInputDto

/**
 * PassbookAccountApi
 * Contrat pour la gestion des comptes carnet.
 * Gère la récupération et les retraits sur les comptes carnet.
 */
interface PassbookAccountApi {

    /**
     * Retrait carnet
     * @param input : PostWithdrawalFromPassbookInputDto informations nécessaires pour effectuer un retrait sur un compte carnet.
     * @return Un flux contenant le résultat du retrait depuis le compte carnet
     */
    fun withdrawFromPassbook(input: PostWithdrawalFromPassbookInputDto): io.reactivex.Single<PostWithdrawalFromPassbookResponseDto>

    /**
     * Obtenir le compte carnet
     * @param input : GetPassbookAccountInputDto informations d'entrée de la consultation du compte carnet.
     * @return Un flux émettant un objet GetPassbookAccountResponseDto.
     */
    fun getPassbookAccount(input: GetPassbookAccountInputDto): io.reactivex.Single<GetPassbookAccountResponseDto>

}
