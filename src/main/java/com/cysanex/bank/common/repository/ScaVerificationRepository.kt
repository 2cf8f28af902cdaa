/*
 * Exposes SCAService transaction calls as a TransactionService. Verifying a transaction with its
 * parameters and checking a cloud card PIN are forwarded unchanged, so results and errors come
 * straight from the service.
 */
package com.cysanex.bank.common.repository

import com.cysanex.cbankmfa.models.transaction.MfaAuthenticationParameters
import com.cysanex.cbankmfa.services.TransactionService
import io.reactivex.Single

/**
 * Implementation of [TransactionService] SCA repository calls
 */
class ScaVerificationRepository constructor(private val scaService: SCAService) :
    TransactionService {
    override fun verifyTransaction(
        identifier: String,
        parameters: MfaAuthenticationParameters
    ): Single<Boolean> {
        return scaService.updateTransactionAuth(identifier, parameters)
    }

    override fun checkTransactionAuthorization(code: String): Single<Boolean> {
        return scaService.validateCloudCardPin(code)
    }
}
