/*
 * Implements an SMS-based SecureKeyService on top of SCAService. Verifying an OTP reduces the
 * Frictionless authentication result to SUCCESS or BLOCKED and turns known SCA exceptions into
 * statuses. An operation type kept by saveKey is pushed into the shared SCAEnvironment when reset
 * restarts SMS authentication, so saveKey must come before reset to take effect.
 */
package com.cysanex.bank.common.repository

import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.business.models.sca.AuthenticateResult
import com.cysanex.bank.common.exception.sca.ScaEmptyException
import com.cysanex.bank.common.exception.sca.ScaException
import com.cysanex.bank.common.exception.sca.ScaValidationException
import com.cysanex.bank.common.store.SCAEnvironment
import com.cysanex.cbankmfa.models.MfaTransactionStatus
import com.cysanex.cbankmfa.services.SecureKeyService
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implementation of [SecureKeyService] (SMS auth repository calls)
 */
class SmsAuthRepository constructor(private val scaService: SCAService) : SecureKeyService {

    /**
     * This stays null until saveKey is called, and while it is null reset skips saving an
     * operation type.
     */
    private var operationType: String? = null

    /**
     * Only the state AUTHENTICATION_SUCCESS yields SUCCESS, and any other state yields BLOCKED.
     */
    override fun verify(code: String): Single<MfaTransactionStatus> {
        return scaService.authenticateSmsOtp(code)
            .map(::isAuthenticationSuccess)
            .map(::toValidationResult)
            .onErrorResumeNext(::mapValidationError)
    }

    override fun saveKey(opType: String) {
        operationType = opType
    }

    /**
     * Loading is set before the SMS authentication Single is created. The emitted value is
     * dropped, so only completion or an error reaches the caller.
     */
    override fun reset(): Completable {
        operationType?.let { SCAEnvironment.saveOperationType(it) }
        SCAEnvironment.setLoading(true)
        return scaService.startSmsAuthentication().ignoreElement()
    }

    companion object {
        private fun isAuthenticationSuccess(authenticateResult: AuthenticateResult.Frictionless) =
            authenticateResult.state == TransactionStatusState.AUTHENTICATION_SUCCESS

        private fun toValidationResult(isCodeValid: Boolean): MfaTransactionStatus {
            return when (isCodeValid) {
                true -> MfaTransactionStatus.SUCCESS
                false -> MfaTransactionStatus.BLOCKED
            }
        }

        /**
         * ScaValidationException maps to WRONG, ScaEmptyException to BLOCKED, and
         * ScaCauseException to TIMEOUT through mapTimeoutError. Any other throwable is re-emitted
         * as an error.
         */
        private fun mapValidationError(error: Throwable): Single<MfaTransactionStatus> = when (error) {
            is ScaValidationException -> {
                Single.just(MfaTransactionStatus.WRONG)
            }
            is ScaEmptyException -> {
                Single.just(MfaTransactionStatus.BLOCKED)
            }
            else -> {
                mapTimeoutError(error)
            }
        }

        private fun mapTimeoutError(error: Throwable): Single<MfaTransactionStatus> = when (error) {
            is ScaException.ScaCauseException -> {
                Single.just(MfaTransactionStatus.TIMEOUT)
            }
            else -> {
                Single.error(error)
            }
        }
    }
}
