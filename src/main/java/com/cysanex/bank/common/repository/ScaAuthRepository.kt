/*
 * Adapts SCAService calls to the AuthenticationService contract by turning SMS OTP validation and
 * PIN creation results into MfaTransactionStatus values. A success emission becomes SUCCESS
 * whatever its payload. Known SCA exceptions become WRONG, BLOCKED or TIMEOUT, and any other error
 * stays an error. Starting online payment authentication writes to the shared SCAEnvironment store
 * before the SMS request is started.
 */
package com.cysanex.bank.common.repository

import com.cysanex.bank.business.models.sca.ValidateResult
import com.cysanex.bank.common.exception.sca.ScaEmptyException
import com.cysanex.bank.common.exception.sca.ScaException
import com.cysanex.bank.common.exception.sca.ScaValidationException
import com.cysanex.bank.common.store.SCAEnvironment
import com.cysanex.cbankmfa.models.AuthentificationType
import com.cysanex.cbankmfa.models.MfaTransactionStatus
import com.cysanex.cbankmfa.services.AuthenticationService
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implementation of [AuthenticationService] SCA repository calls
 */
class ScaAuthRepository constructor(private val scaService: SCAService) : AuthenticationService {

    /**
     * Any ValidateResult counts as SUCCESS. A ScaValidationException becomes WRONG, a
     * ScaEmptyException becomes BLOCKED, and remaining errors go to processError.
     */
    override fun verifyKey(code: String): Single<MfaTransactionStatus> {
        return scaService.validateSmsOtp(code)
            .map { toSuccessResult(it) }
            .onErrorResumeNext { ScaAuthRepository.mapSmsError(this, it) }
    }

    override fun enable(type: AuthentificationType): Completable {
        return disable(type)
    }

    /**
     * Only ScaCauseException is recovered here, as TIMEOUT, so validation exceptions reach the
     * subscriber as errors.
     */
    override fun verifyFallback(code: String): Single<MfaTransactionStatus> {
        return scaService.createPinCodeAndActivate(code)
            .map { toCloudSuccess(it) }
            .onErrorResumeNext { mapCloudError(this, it) }
    }

    /**
     * The when is an expression with no else, so it must cover every AuthentificationType. Both
     * branches drop the service's success value, so callers only see completion or the error.
     */
    override fun disable(type: AuthentificationType): Completable {
        return when (type) {
            AuthentificationType.ENROLLMENT -> {
                scaService.startSmsEnrollment()
                    .ignoreElement()
            }
            AuthentificationType.ONLINE_PAYMENT -> {
                // The environment is set to no code and loading before the SMS authentication
                // Single is created, and the operation type is saved as the string form of
                // type.value.
                SCAEnvironment.setCode(null)
                SCAEnvironment.setLoading(true)
                SCAEnvironment.saveOperationType(type.value.toString())
                scaService.startSmsAuthentication()
                    .ignoreElement()
            }
        }
    }

    companion object {
        private fun toSuccessResult(validateResult: ValidateResult): MfaTransactionStatus {
            return MfaTransactionStatus.SUCCESS
        }

        private fun toCloudSuccess(authenticateResult: Unit): MfaTransactionStatus {
            return MfaTransactionStatus.SUCCESS
        }

        private fun mapSmsError(
            scaRepository: ScaAuthRepository,
            error: Throwable
        ): Single<MfaTransactionStatus> = when (error) {
            is ScaValidationException -> {
                Single.just(MfaTransactionStatus.WRONG)
            }
            is ScaEmptyException -> {
                Single.just(MfaTransactionStatus.BLOCKED)
            }
            else -> {
                scaRepository.processError(error)
            }
        }

        private fun mapCloudError(
            scaRepository: ScaAuthRepository,
            error: Throwable
        ): Single<MfaTransactionStatus> = scaRepository.processError(error)
    }

    /**
     * This is an instance member, so both companion mappers reach it through the repository passed
     * in. ScaCauseException becomes TIMEOUT and anything else is re-emitted unchanged.
     */
    private fun processError(error: Throwable): Single<MfaTransactionStatus> = when (error) {
        is ScaException.ScaCauseException -> {
            Single.just(MfaTransactionStatus.TIMEOUT)
        }
        else -> {
            Single.error(error)
        }
    }
}
