package com.cysanex.cbankmfa.services

import com.cysanex.cbankmfa.models.transaction.MfaAuthenticationParameters
import io.reactivex.Single

/**
 * Both calls are keyed by transactionId and answer with a single Boolean, not a detailed result.
 */
interface TransactionService {
    /**
     * Sends the secureKey to verify together with the transaction details.
     */
    fun verifyTransaction(transactionId: String, parameters: MfaAuthenticationParameters): Single<Boolean>

    /**
     * Verifies whether a transaction can be done with this type of flow
     */
    fun checkTransactionAuthorization(transactionId: String): Single<Boolean>
}
