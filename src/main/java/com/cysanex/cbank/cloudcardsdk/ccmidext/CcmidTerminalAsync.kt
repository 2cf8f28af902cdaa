/*
 * Wraps the callback-based operations of CcmidTerminalService as Deferred results. Each wrapper
 * hands suspendAsync a block that receives a continuation and passes it to the SDK call as a
 * CCMIDUIActions adapter built by toCcmidUiActions. The SDK then finishes the Deferred by calling
 * onSuccess, onError or onCancelled on that adapter. checkAppInstance is the exception: it returns
 * its result directly, so its wrapper resumes the continuation at once.
 */
package com.cysanex.cbank.cloudcardsdk.ccmidext

import android.os.Bundle
import com.galneria.monitoring.annotation.ParameterMarker
import com.cysanex.cbank.cloudcardsdk.ext.logWithThreadId
import com.cysanex.cbank.cloudcardsdk.ext.suspendAsync
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import morpho.ccmid.android.sdk.model.AndroidTerminalMetadata
import morpho.ccmid.android.sdk.network.responses.IEnrolmentData
import morpho.ccmid.android.sdk.service.CcmidTerminalService
import morpho.ccmid.android.sdk.service.ICcmidBasicTerminalService
import morpho.ccmid.android.sdk.service.async.CCMIDUIActions
import morpho.ccmid.android.sdk.util.AcodeUtil
import morpho.ccmid.api.error.exceptions.CcmidException
import morpho.ccmid.sdk.data.RegistrationTransaction
import morpho.ccmid.sdk.data.Transaction
import morpho.ccmid.sdk.data.TransactionType
import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor
import morpho.ccmid.sdk.model.Keyring

/**
 * Keeps newEnhancedActivationCode as a function value, so callers can pass it on or call it later
 * without this file calling it.
 */
val enhancedActivationCodeRef = AcodeUtil.QRCodeDataEnhanced::newEnhancedActivationCode


fun CcmidTerminalService.activateAsync(transaction: Transaction): Deferred<IEnrolmentData> = suspendAsync { activate(transaction, it.toCcmidUiActions()) }

fun CcmidTerminalService.cancelTransactionAsync(transaction: Transaction): Deferred<Void?> =
    suspendAsync { cancelTransaction(transaction, it.toCcmidUiActions()) }

/**
 * checkAppInstance returns its answer synchronously. A returned CcmidException therefore completes
 * the Deferred as a normal value rather than failing it, and a null result means no exception was
 * reported.
 */
fun CcmidTerminalService.checkAppInstanceAsync(serverUrl: String): Deferred<CcmidException?> =
    suspendAsync { it.resumeWith(Result.success(checkAppInstance(serverUrl))) }

/**
 * Adapts the SDK callback interface to resume the given continuation.
 */
fun <T> Continuation<T>.toCcmidUiActions(): CCMIDUIActions<T> = object : CCMIDUIActions<T>() {

    // kotlinx.coroutines aliases its CancellationException to this java.util.concurrent type, so
    // an SDK cancellation is treated as coroutine cancellation rather than as an ordinary failure.
    override fun onCancelled() {
        resumeWithException(CancellationException())
    }

    override fun onError(ex: CcmidException) {
        resumeWithException(ex)
    }

    // Left empty because there is nothing to resume before the SDK reports an outcome.
    override fun onPreExecute() {
    }

    // A continuation accepts only one resume. If the SDK calls a second one of these callbacks,
    // the resume throws IllegalStateException.
    override fun onSuccess(result: T) {
        resume(result)
    }

}

fun CcmidTerminalService.registerAuthenticatorFactorAsync(
    transaction: Transaction,
    authenticationData: ByteArray,
    authenticatorFactorType: IAuthenticatorFactor.TYPE,
    extraOptions: Bundle?
): Deferred<IEnrolmentData> =
    suspendAsync {
        registerAuthenticatorFactor(transaction, authenticationData, authenticatorFactorType, extraOptions, it.toCcmidUiActions())
    }

/**
 * The PIN is encoded with Kotlin's default UTF-8, so "1234" becomes four bytes. It is registered
 * as the PIN_SRP factor with an empty Bundle of options.
 */
fun CcmidTerminalService.registerPinAsync(transaction: Transaction, @ParameterMarker pinCode: String): Deferred<IEnrolmentData> {
    return registerAuthenticatorFactorAsync(
        transaction,
        pinCode.toByteArray(),
        IAuthenticatorFactor.TYPE.PIN_SRP,
        Bundle()
    )
}

fun CcmidTerminalService.retrieveKeyringsAsync(hostUrl: String): Deferred<List<Keyring>> =
    suspendAsync {
        logWithThreadId("Start validateActivationCode")
        retrieveKeyrings(hostUrl, it.toCcmidUiActions())
    }

fun CcmidTerminalService.retrievePendingTransactionsAsync(
    keyringId: String,
    remoteServerUrl: String
): Deferred<List<Transaction>> =
    suspendAsync {
        retrievePendingTransactions(keyringId, remoteServerUrl, it.toCcmidUiActions())
    }

fun CcmidTerminalService.retrieveTransactionAsync(
    transactionId: String,
    transactionType: TransactionType,
    hosts: String?,
    keyringId: String
): Deferred<Transaction> =
    suspendAsync {
        retrieveExistingTransaction(transactionId, transactionType, hosts, keyringId, it.toCcmidUiActions())
    }

fun CcmidTerminalService.sendMetadataAsync(
    remoteServerUrl: String,
    androidTerminalMetadata: AndroidTerminalMetadata
): Deferred<Void?> =
    suspendAsync {
        sendMetadata(remoteServerUrl, androidTerminalMetadata, it.toCcmidUiActions())
    }

fun CcmidTerminalService.validateActivationCodeAsync(activationData: AcodeUtil.QrCodeData): Deferred<RegistrationTransaction> =
    suspendAsync(Dispatchers.Main) {
        logWithThreadId("Start validateActivationCode")
        validateActivationCode(activationData, it.toCcmidUiActions())
    }

fun CcmidTerminalService.validateTransactionAsync(
    transaction: Transaction, validationData: ByteArray,
    factor: IAuthenticatorFactor.TYPE,
    mode: ICcmidBasicTerminalService.AuthenticationMode, parameters: Bundle
): Deferred<Void?> = suspendAsync {
    // The SDK reports success with a Void result, so the Deferred completes with null. Only a
    // failure or cancellation carries any information.
    validateAuthenticationFactor(
        transaction,
        validationData,
        factor,
        mode,
        parameters,
        it.toCcmidUiActions()
    )
}
