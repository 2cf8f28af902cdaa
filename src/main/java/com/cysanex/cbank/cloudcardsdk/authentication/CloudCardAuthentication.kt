package com.cysanex.cbank.cloudcardsdk.authentication

import android.os.Bundle
import com.cysanex.cbank.cloudcardsdk.ccmidext.cancelTransactionAsync
import com.cysanex.cbank.cloudcardsdk.ccmidext.checkAppInstanceAsync
import com.cysanex.cbank.cloudcardsdk.ccmidext.retrievePendingTransactionsAsync
import com.cysanex.cbank.cloudcardsdk.ccmidext.retrieveTransactionAsync
import com.cysanex.cbank.cloudcardsdk.ccmidext.validateTransactionAsync
import com.cysanex.cbank.cloudcardsdk.exception.ExistingTransactionsException
import com.cysanex.cbank.cloudcardsdk.exception.InvalidSessionException
import com.cysanex.cbank.cloudcardsdk.exception.PendingTransactionsException
import com.cysanex.cbank.cloudcardsdk.exception.PinInvalidException
import com.cysanex.cbank.cloudcardsdk.exception.TransactionCancelException
import com.cysanex.cbank.cloudcardsdk.exception.TransactionNotFoundException
import com.cysanex.cbank.cloudcardsdk.exception.TransactionValidationException
import com.cysanex.cbank.cloudcardsdk.exception.TransactionValidationTimeoutException
import com.cysanex.cbank.cloudcardsdk.model.parameters.AuthenticationMode
import com.cysanex.cbank.cloudcardsdk.model.parameters.FactorType
import com.cysanex.cbank.cloudcardsdk.model.parameters.TransactionKind
import com.cysanex.cbank.cloudcardsdk.model.parameters.toAuthenticationMode
import com.cysanex.cbank.cloudcardsdk.model.parameters.toFactorType
import com.cysanex.cbank.cloudcardsdk.model.parameters.toTransactionType
import com.galneria.monitoring.annotation.ParameterMarker
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CancellationException
import morpho.ccmid.android.sdk.service.CcmidTerminalService
import morpho.ccmid.api.error.exceptions.CcmidInvalidCredentialsException
import morpho.ccmid.api.error.exceptions.CcmidInvalidSessionException
import morpho.ccmid.api.error.exceptions.CcmidServiceException
import morpho.ccmid.api.error.exceptions.CcmidTransactionNotFoundException
import morpho.ccmid.sdk.data.Transaction

class CloudCardAuthentication(ccmService: Lazy<CcmidTerminalService>) {

    // Note: 1/ Ccmid API is designed to be called with well-known type Transaction & errors, aside below.
    //       2/ To keep it simple, all exceptions and errors which can be caught on domain layer are reported here (except user side exceptions or scenari).
    //     As a result, Transaction & errors management are centralized here.

    private class TerminalServiceProvider(private val ccmService: Lazy<CcmidTerminalService>) : () -> CcmidTerminalService {
        /**
         * The provider is a function object so that it can serve as the initializer passed to
         * lazy().
         */
        override fun invoke(): CcmidTerminalService {
            return ccmService.value
        }
    }

    /**
     * The injected Lazy is wrapped in a second lazy, so the terminal service is resolved only on
     * first use and never while this class is being constructed.
     */
    private val ccmServiceLazy: Lazy<CcmidTerminalService> = lazy(TerminalServiceProvider(ccmService))

    /**
     * Cancel transaction.
     * Note: This method returns no result.
     */
    suspend fun cancelTransaction(transaction: Transaction) {
        try {
            // await() rethrows a failure of the asynchronous call here, so the catch below sees
            // the SDK's own exception types.
            terminalService.cancelTransactionAsync(transaction).await()
        } catch (ce: Exception) {
            // Prepare the exception to be thrown
            val e =
                when (ce) {
                    // Cancellation goes on as it is, unrecorded
                    is CancellationException -> throw ce
                    // Session is invalid
                    is CcmidInvalidSessionException, is CcmidTransactionNotFoundException ->
                        InvalidSessionException(ce)

                    // No error status specifically handled
                    else -> TransactionCancelException(ce)
                }
            // Log error to crashlytics
            Firebase.crashlytics.apply {
                recordException(e)
                // This asks Crashlytics to upload pending reports now rather than leaving them
                // queued.
                sendUnsentReports()
            }
            // Throw resulting exception
            throw e
        }
    }

    /**
     * Every call goes through this getter, so the first SDK call triggers creation of the terminal
     * service.
     */
    private val terminalService: CcmidTerminalService
        get() {
            return ccmServiceLazy.value
        }

    /**
     * Get a transaction if one exists. Otherwise, an error is thrown (no transaction waiting for validation).
     */
    suspend fun getExistingTransaction(
        appInstanceId: String,
        transactionKind: TransactionKind,
        pin: String? = null,
        tokenBlob: String
    ): Transaction {
        try {
            // The pin may be null. It is passed through unchanged together with the token blob.
            return terminalService.retrieveTransactionAsync(appInstanceId, transactionKind.toTransactionType(), pin, tokenBlob).await()
        } catch (ce: Exception) {
            // Prepare the exception to be thrown
            val e =
                when (ce) {
                    // Cancellation goes on as it is, unrecorded
                    is CancellationException -> throw ce
                    // Session is invalid
                    is CcmidInvalidSessionException, is CcmidTransactionNotFoundException ->
                        InvalidSessionException(ce)

                    // No error status specifically handled
                    else -> ExistingTransactionsException(ce)
                }
            // Log error to crashlytics
            Firebase.crashlytics.apply {
                recordException(e)
                sendUnsentReports()
            }
            // Throw resulting exception
            throw e
        }
    }

    /**
     * Get the pending transactions if some exists. Otherwise, an error is thrown (no transaction waiting for validation).
     */
    suspend fun getPendingTransaction(appInstanceId: String, tokenBlob: String): List<Transaction> {
        try {
            // The list is returned as the service gives it. An exception, not an empty list,
            // signals failure to the caller.
            return terminalService.retrievePendingTransactionsAsync(appInstanceId, tokenBlob).await()
        } catch (ce: Exception) {
            // Prepare the exception to be thrown
            val e =
                when (ce) {
                    // Cancellation goes on as it is, unrecorded
                    is CancellationException -> throw ce
                    // Session is invalid
                    is CcmidInvalidSessionException, is CcmidTransactionNotFoundException ->
                        InvalidSessionException(ce)

                    // No error status specifically handled
                    else -> PendingTransactionsException(ce)
                }
            // Log error to crashlytics
            Firebase.crashlytics.apply {
                recordException(e)
                sendUnsentReports()
            }
            // Throw resulting exception
            throw e
        }
    }

    /**
     * Get the pending authentication transaction if it exists. Otherwise, an error is thrown (no transaction waiting for validation).
     */
    suspend fun getTransaction(appInstanceId: String, pin: String? = null, tokenBlob: String): Transaction {
        try {
            // The kind is fixed to AUTHENTICATION. getExistingTransaction has already mapped and
            // recorded its own failure: a session error is rethrown as it is, and this catch maps
            // and records anything else it rethrows.
            return getExistingTransaction(appInstanceId, TransactionKind.AUTHENTICATION, pin, tokenBlob)
        } catch (ce: Exception) {
            // Prepare the exception to be thrown
            val e =
                when (ce) {
                    // Cancellation goes on as it is, unrecorded
                    is CancellationException -> throw ce
                    // Session is invalid (already mapped and recorded)
                    is InvalidSessionException -> throw ce
                    is CcmidInvalidSessionException, is CcmidTransactionNotFoundException ->
                        InvalidSessionException(ce)

                    // No error status specifically handled
                    else -> TransactionNotFoundException()
                }
            // Log error to crashlytics
            Firebase.crashlytics.apply {
                recordException(e)
                sendUnsentReports()
            }
            // Throw resulting exception
            throw e
        }
    }


    /**
     * Check if the service reports an error for the given appInstanceId
     * If False: no error reported
     * If True: an error is reported
     * If an exception is thrown: service is not OK
     */
    suspend fun hasAppInstanceError(appInstanceId: String) : Boolean {
        // Unlike the other calls, an unmapped failure is rethrown as the original exception after
        // being recorded.
        return try {
            // A null result means the service reports no error for this instance. A non-null
            // result of any content counts as an error.
            terminalService.checkAppInstanceAsync(appInstanceId).await() != null
        } catch (ce: Exception) {
            // Prepare the exception to be thrown
            val e =
                when (ce) {
                    // Cancellation goes on as it is, unrecorded
                    is CancellationException -> throw ce
                    // Session is invalid
                    is CcmidInvalidSessionException, is CcmidTransactionNotFoundException ->
                        InvalidSessionException(ce)

                    // No error status specifically handled
                    else ->
                        ce
                }
            // Log error to crashlytics
            Firebase.crashlytics.apply {
                recordException(e)
                sendUnsentReports()
            }
            // Throw resulting exception
            throw e
        }
    }


    /**
     * Retrieve and cancel a transaction in one-step.
     */
    suspend fun retrieveAndCancelTransaction(appInstanceId: String, pin: String? = null, tokenBlob: String) {
        // If retrieval throws, cancellation is never attempted and the error from getTransaction
        // propagates unchanged.
        val transaction = getTransaction(appInstanceId, pin, tokenBlob)
        cancelTransaction(transaction)
    }

    /**
     * Retrieve and validate a transaction in one-step.
     */
    suspend fun retrieveAndValidateTransaction(
        appInstanceId: String,
        tokenBlob: String,
        pin: String? = null,
        validationData: String,
        factor: FactorType,
        mode: AuthenticationMode,
        parameters: Bundle
    ): Boolean {
        // Any exception from retrieval propagates before validation starts, so a false result
        // comes only from validateTransaction.
        val transaction = getTransaction(appInstanceId, pin, tokenBlob)
        return validateTransaction(transaction, validationData, factor, mode, parameters)
    }

    suspend fun validateCodePin(appInstanceId: String, pin: String, tokenBlob: String, @ParameterMarker codePin: String) {
        try {
            // pin is used only to retrieve the transaction, while codePin is the secret sent as
            // validation data with the PIN_SRP factor in NORMAL mode.
            val transaction = getTransaction(appInstanceId, pin, tokenBlob)
            // The result of the validation is discarded, so returning normally means validation
            // succeeded.
            terminalService.validateTransactionAsync(
                transaction,
                validationData = codePin.toByteArray(Charsets.UTF_8),
                factor = FactorType.PIN_SRP.toFactorType(),
                mode = AuthenticationMode.NORMAL.toAuthenticationMode(),
                parameters = Bundle()
            ).await()
        } catch (e: Exception) {
            // A session or not-found failure becomes InvalidSessionException (one that
            // getTransaction already mapped and recorded is rethrown as it is); every other failure
            // is reported as PinInvalidException, including a failure to retrieve the transaction
            // at the line above.
            val ce =
                when (e) {
                    // Cancellation goes on as it is, unrecorded
                    is CancellationException -> throw e
                    // Session is invalid
                    is InvalidSessionException -> throw e
                    is CcmidInvalidSessionException, is CcmidTransactionNotFoundException -> InvalidSessionException(e)
                    else -> PinInvalidException(e)
                }
            // Log error to crashlytics
            Firebase.crashlytics.apply {
                recordException(ce)
                sendUnsentReports()
            }
            throw ce
        }
    }
    /**
     * Validate a pending transaction.
     */
    suspend fun validateTransaction(
        transaction: Transaction,
        validationData: String,
        factor: FactorType,
        mode: AuthenticationMode,
        parameters: Bundle
    ): Boolean {
        // This returns true only when validation completes without throwing.
        try {
            // Validate the pending transaction
            terminalService.validateTransactionAsync(
                transaction,
                validationData = validationData.toByteArray(Charsets.UTF_8),
                factor = factor.toFactorType(),
                mode = mode.toAuthenticationMode(),
                parameters = parameters
            ).await()
            // Return OK status
            return true
        } catch (ce: Exception) {
            // The branches are tested in order, so a more general exception type moved above a
            // specific one would capture it. A cancellation goes on as it is, unrecorded. Only
            // wrong credentials are neither logged nor rethrown; the caller gets false, while every
            // other failure is recorded to Crashlytics and thrown.
            when (ce) {
                is CancellationException -> throw ce
                // Session is invalid or transaction no more exists
                is CcmidTransactionNotFoundException, is CcmidInvalidSessionException -> {
                    val e = InvalidSessionException(ce)
                    // Log error to crashlytics
                    Firebase.crashlytics.apply {
                        recordException(e)
                        sendUnsentReports()
                    }
                    // This is thrown after recording, so callers receive the mapped type and never
                    // the SDK exception.
                    throw e
                }
                // Invalid credentials
                is CcmidInvalidCredentialsException -> {
                    // Return NG status
                    return false
                }

                // Service error
                is CcmidServiceException -> {
                    // Prepare the exception to be thrown
                    val e = TransactionValidationTimeoutException(ce)
                    // Log error to crashlytics
                    Firebase.crashlytics.apply {
                        recordException(e)
                        sendUnsentReports()
                    }
                    throw e
                }
                // No error status specifically handled
                else -> {
                    val e = TransactionValidationException(ce)
                    // Log error to crashlytics
                    Firebase.crashlytics.apply {
                        recordException(e)
                        sendUnsentReports()
                    }
                    throw e
                }
            }
        }
    }
}
