package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.GetFundsOriginResponseDto
import com.cysanex.bank.business.laravel.models.FundsOriginInputDTO

/**
 * FundsOriginApi
 * Contrat pour la gestion des demandes d’origine de fonds.
 */
interface FundsOriginApi {

    /**
     * Effectuer une demande d’origines de fonds.
     *
     * @param input : FundsOriginInputDTO informations nécessaires pour la demande d’origine de fonds.
     * @return Un flux émettant la réponse sous forme d’objet GetFundsOriginResponseDto contenant les informations sur l’origine des fonds.
     */
    fun getFundsOrigin(input: FundsOriginInputDTO): io.reactivex.Single<GetFundsOriginResponseDto>

}
