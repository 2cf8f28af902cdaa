package com.cysanex.cbankmfa.services

import com.cysanex.cbankmfa.models.AuthentificationType
import com.cysanex.cbankmfa.models.VerificationResult
import io.reactivex.Completable
import io.reactivex.Single

/**
 * verifyKey and verifyFallback share a result type; verifyFallback is the enrollment-flow variant.
 */
interface AuthenticationService {

    /**
     * Starts the verification of a secure key.
     */
    fun verifyKey(key: String): Single<VerificationResult>

    /**
     * Requests to enable the given authentication type.
     */
    fun enable(type: AuthentificationType): Completable

    /**
     * Starts the verification of a secure key (enrollment flow)
     */
    fun verifyFallback(key: String): Single<VerificationResult>

    /**
     * Counterpart of enable for the same AuthentificationType.
     */
    fun disable(type: AuthentificationType): Completable
}
