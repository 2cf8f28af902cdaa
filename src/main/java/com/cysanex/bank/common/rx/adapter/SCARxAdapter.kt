/*
 * Wraps CloudCard enrollment calls as RxJava types by running each call inside rxSingle or
 * rxCompletable, so nothing runs until subscription and every new subscription runs the call
 * again. All the wrapped calls share one context element and the same error mapping. That mapping
 * turns session and PIN failures into the SCA exception types and lets other exceptions pass
 * unchanged. The enrollment checks and keyring lookups that are not wrapped run synchronously on
 * the caller's thread. Enrollment is reached only through enrollCloudCard, which delegates to a
 * private builder.
 */
package com.cysanex.bank.common.rx.adapter

import com.cysanex.bank.common.exception.sca.ScaException.ScaCauseException
import com.cysanex.bank.common.exception.sca.ScaThrowableException
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.cbank.cloudcardsdk.CloudCardEnrollment
import com.cysanex.cbank.cloudcardsdk.exception.InvalidSessionException
import com.cysanex.cbank.cloudcardsdk.exception.PinInvalidException
import com.cysanex.cbank.cloudcardsdk.model.CardTransaction
import com.cysanex.cbank.cloudcardsdk.model.KeyringUser
import com.cysanex.cbank.cloudcardsdk.model.parameters.AuthenticationParameters
import com.galneria.monitoring.annotation.ParameterMarker
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

/**
 * RxJava adapter for CloudCard
 *
 */

@Suppress("UNUSED_VARIABLE")
class SCARxAdapter(
        private val cloudCardEnrollment: CloudCardEnrollment,
        userRetriever: UserRetriever
) {
    /**
     * One CoroutineErrorHandler, registered under the standard CoroutineExceptionHandler key, is
     * passed as context to every rxSingle and rxCompletable below; it is consulted for failures
     * the reactive stream cannot deliver, such as after the subscriber has disposed.
     */
    private val coroutineScope = CoroutineErrorHandler(CoroutineExceptionHandler)

    /**
     * Emits the Boolean that checkKeyring returns for the given login; errors reach onError after
     * the mapping below.
     */
    fun checkKeyring(withLogin: String): Single<Boolean> = rxSingle(coroutineScope) {
        try {
            cloudCardEnrollment.checkKeyring(withLogin)
        } catch (exception: Exception) {
            // Mapping by type: an InvalidSessionException becomes ScaCauseException and a
            // PinInvalidException becomes ScaThrowableException, both wrapping the original as
            // their argument, while any other Exception is rethrown as is; only Exception is
            // caught, so Errors bypass this block.
            throw when (exception) {
                is InvalidSessionException -> ScaCauseException(exception)
                is PinInvalidException -> ScaThrowableException(exception)
                else -> exception
            }
        }
    }

    /**
     * Completes once sendMetadata returns for the token, or fails with the same mapped exceptions.
     */
    fun sendMetadata(token: String): Completable = rxCompletable(coroutineScope) {
        try {
            cloudCardEnrollment.sendMetadata(token)
        } catch (exception: Exception) {
            throw when (exception) {
                is InvalidSessionException -> ScaCauseException(exception)
                is PinInvalidException -> ScaThrowableException(exception)
                else -> exception
            }
        }
    }

    /**
     * Emits Unit when enroll returns; a wrong PIN surfaces as ScaThrowableException rather than
     * the SDK type.
     */
    private fun runCloudCardEnroll(userId: String,
                                   activationCode: String,
                                   activationId: String,
                                   options: String,
                                   codePin: String
    ): Single<Unit> = rxSingle(coroutineScope) {
        try {
            cloudCardEnrollment.enroll(userId, activationCode, activationId, options, codePin)
        } catch (exception: Exception) {
            throw when (exception) {
                is InvalidSessionException -> ScaCauseException(exception)
                is PinInvalidException -> ScaThrowableException(exception)
                else -> exception
            }
        }
    }

    /**
     * Synchronous, unlike the wrapped calls, so it blocks for as long as the SDK check takes.
     */
    fun isEnrolled(): Boolean = cloudCardEnrollment.isEnrolled()

    fun isEnrolledFor(keyringId: String?): Boolean = cloudCardEnrollment.matchesKeyringId(keyringId)

    /**
     * The non-null assertion throws NullPointerException on the caller's thread when no card
     * matches the login; the keyring lookup below behaves the same.
     */
    fun getLoginModel(login: String): KeyringUser = cloudCardEnrollment.getCardByLogin(login)!!

    fun getKeyringModel(keyringID: String): KeyringUser = cloudCardEnrollment.getCardByKeyringId(keyringID)!!

    /**
     * Emits the list returned by loadPendingTransactions.
     */
    fun loadPendingTransaction(): Single<List<CardTransaction>> =
            rxSingle(coroutineScope) {
                try {
                    cloudCardEnrollment.loadPendingTransactions()
                } catch (exception: Exception) {
                    throw when (exception) {
                        is InvalidSessionException -> ScaCauseException(exception)
                        is PinInvalidException -> ScaThrowableException(exception)
                        else -> exception
                    }
                }
            }

    /**
     * Emits the Boolean returned by authorizeTransaction for this identifier and parameters.
     */
    fun validateTransaction(identifier: String,
                            parameters: AuthenticationParameters
    ): Single<Boolean> = rxSingle(coroutineScope) {
        try {
            cloudCardEnrollment.authorizeTransaction(identifier, parameters)
        } catch (exception: Exception) {
            throw when (exception) {
                is InvalidSessionException -> ScaCauseException(exception)
                is PinInvalidException -> ScaThrowableException(exception)
                else -> exception
            }
        }
    }

    /**
     * Completes when revokeAuthentication returns for the identifier.
     */
    fun cancelTransaction(identifier: String): Completable = rxCompletable(coroutineScope) {
        try {
            cloudCardEnrollment.revokeAuthentication(identifier)
        } catch (exception: Exception) {
            throw when (exception) {
                is InvalidSessionException -> ScaCauseException(exception)
                is PinInvalidException -> ScaThrowableException(exception)
                else -> exception
            }
        }
    }

    /**
     * Completes when validateCodePin returns; a PinInvalidException arrives as
     * ScaThrowableException.
     */
    fun validateCodePin(transactionId: String,
                        @ParameterMarker code: String
    ): Completable =
            rxCompletable(coroutineScope) {
                try {
                    cloudCardEnrollment.validateCodePin(transactionId, code)
                } catch (exception: Exception) {
                    throw when (exception) {
                        is InvalidSessionException -> ScaCauseException(exception)
                        is PinInvalidException -> ScaThrowableException(exception)
                        else -> exception
                    }
                }
            }

    /**
     * Emits exactly what isAuthenticated returns, with no inversion.
     */
    fun hasAppInstanceError(): Single<Boolean> = rxSingle(coroutineScope) {
        try {
            cloudCardEnrollment.isAuthenticated()
        } catch (exception: Exception) {
            throw when (exception) {
                is InvalidSessionException -> ScaCauseException(exception)
                is PinInvalidException -> ScaThrowableException(exception)
                else -> exception
            }
        }
    }

    /**
     * Public entry for enrollment; it returns the cold Single from runCloudCardEnroll, so
     * enrollment starts only when subscribed.
     */
    fun enrollCloudCard(userId: String,
                        activationCode: String,
                        activationId: String,
                        options: String,
                        codePin: String): Single<Unit> =
            runCloudCardEnroll(userId, activationCode, activationId, options, codePin)
}
