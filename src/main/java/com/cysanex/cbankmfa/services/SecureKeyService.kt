package com.cysanex.cbankmfa.services

import com.cysanex.cbankmfa.models.VerificationResult
import io.reactivex.Completable
import io.reactivex.Single

/**
 * saveKey returns nothing and is synchronous, unlike verify and reset.
 */
interface SecureKeyService {

    /**
     * Verify if provided [secureKey] is a valid one
     */
    fun verify(secureKey: String): Single<VerificationResult>

    /**
     * Save the new secure key
     */
    fun saveKey(secureKey: String)

    fun reset(): Completable
}
