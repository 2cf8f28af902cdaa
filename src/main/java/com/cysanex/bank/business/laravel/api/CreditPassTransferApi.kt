package com.cysanex.bank.business.laravel.api

import com.cysanex.bank.business.dto.PostTransferCreditPassResponseDto
import com.cysanex.bank.business.laravel.models.FinancementExpressInputDTO

/**
 * CreditPassTransferApi
 * Contrat pour le transfert de CreditPass.
 */
interface CreditPassTransferApi {

    /**
     * Transférer CreditPass
     *
     * @param input : FinancementExpressInputDTO Informations nécessaires à la demande de transfert de CreditPass
     * @return Un flux contenant le résultat du transfert de CreditPass
     */
    fun transferCreditPass(input: FinancementExpressInputDTO): io.reactivex.Single<PostTransferCreditPassResponseDto>


}
