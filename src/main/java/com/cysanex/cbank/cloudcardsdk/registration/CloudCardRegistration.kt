package com.cysanex.cbank.cloudcardsdk.registration

import com.cysanex.cbank.cloudcardsdk.ccmidext.activateAsync
import com.cysanex.cbank.cloudcardsdk.ccmidext.enhancedActivationCodeRef
import com.cysanex.cbank.cloudcardsdk.ccmidext.registerPinAsync
import com.cysanex.cbank.cloudcardsdk.ccmidext.retrieveKeyringsAsync
import com.cysanex.cbank.cloudcardsdk.ccmidext.sendMetadataAsync
import com.cysanex.cbank.cloudcardsdk.ccmidext.validateActivationCodeAsync
import com.cysanex.cbank.cloudcardsdk.exception.CardRequestException
import com.cysanex.cbank.cloudcardsdk.exception.CardResponseException
import com.cysanex.cbank.cloudcardsdk.exception.CardOperationException
import com.cysanex.cbank.cloudcardsdk.exception.CardStateException
import com.cysanex.cbank.cloudcardsdk.exception.CardValidationException
import com.cysanex.cbank.cloudcardsdk.exception.InvalidSessionException
import com.galneria.monitoring.CrashReporter
import com.google.firebase.ktx.Firebase
import com.google.firebase.crashlytics.ktx.crashlytics

import morpho.ccmid.android.sdk.model.AndroidTerminalMetadata
import morpho.ccmid.android.sdk.network.responses.IEnrolmentData
import morpho.ccmid.android.sdk.service.CcmidTerminalService
import morpho.ccmid.android.sdk.util.AcodeUtil
import morpho.ccmid.api.error.exceptions.CcmidInvalidSessionException
import morpho.ccmid.api.error.exceptions.CcmidTransactionNotFoundException
import morpho.ccmid.sdk.data.RegistrationTransaction
import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor
import morpho.ccmid.sdk.data.authenticators.PinSrpAuthenticatorFactor
import morpho.ccmid.sdk.model.Keyring

/**
 * Handles the cloud card registration steps (activation code, PIN code, activation, metadata and keyrings).
 * Errors are reported to Crashlytics before being rethrown.
 *
 * @param ccmService       Cloud Card service, resolved on first use
 */
class CloudCardRegistration(ccmService: Lazy<CcmidTerminalService>,firebaseMonitoring: CrashReporter) {

    /**
     * Cloud Card service
     */
    private val ccmService: Lazy<CcmidTerminalService> = lazy { ccmService.value }

    /**
     * Activates the current device with [transaction].
     *
     * @param transaction    Transaction to use for current registration
     *
     * @return               true once the activation is done
     * @throws               InvalidSessionException if given registration transaction is unexpected
     * @throws               CardRequestException if an error occurs during activation
     * @see                  validateActivationCode
     */
    suspend fun activate(transaction: RegistrationTransaction): Boolean {
        return try {
            // The awaited result is discarded. Reaching the next line means activation succeeded,
            // so this never returns false and failures only surface as exceptions.
            ccmService.value.activateAsync(transaction).await()
            true
        } catch (exception: Exception) {
            // Both session errors from the service become InvalidSessionException, so callers get
            // one type for an unknown or invalid transaction. Any other failure becomes
            // CardRequestException with the original as its cause.
            val cloudCardException = when (exception) {
                is CcmidTransactionNotFoundException -> InvalidSessionException(exception)
                is CcmidInvalidSessionException -> InvalidSessionException(exception)
                else -> CardRequestException(exception.message, exception)
            }
            // The wrapped exception is recorded rather than the raw one. sendUnsentReports uploads
            // pending reports now instead of leaving them for a later upload, and the exception is
            // still rethrown after that.
            Firebase.crashlytics.run {
                recordException(cloudCardException)
                sendUnsentReports()
            }
            throw cloudCardException
        }
    }

    /**
     * Verifies that one [IAuthenticatorFactor] of the transaction keyring policy is a [PinSrpAuthenticatorFactor].
     *
     * @param transaction    Transaction to use for current registration
     */
    private fun checkPinFactor(transaction: RegistrationTransaction) {
        // Only the type of each factor is checked. An empty factor list fails the check.
        val hasPinFactor = transaction.keyring.policy.authenticatorFactorsSettings
            .any { it is PinSrpAuthenticatorFactor }
        // check throws IllegalStateException. The catch in registerPin turns it into
        // CardStateException, so it is reported like any other PIN failure.
        check(hasPinFactor) { "PIN factor is missing" }
    }

    /**
     * Parses a QR code string to [AcodeUtil.QRCodeDataEnhanced]
     *
     * @param code              Activation code to be analyzed
     * @param prefix            Enhanced QR code prefix
     * @param suffix            Enhanced QR code suffix
     * @param senderId          The senderId of the user, which is specified
     *                          in the qrcode.
     *
     * @return QRCodeDataEnhanced
     *
     */
    fun parseQrCode(
        code: String,
        prefix: String,
        suffix: String,
        senderId: String,
    ): AcodeUtil.QRCodeDataEnhanced = enhancedActivationCodeRef(prefix, code, suffix, senderId)

    /**
     * Registers [pin] with given [transaction] and verifies if user is accepted.
     *
     * @param transaction    Transaction to use for current registration
     * @param pin            PIN code to associate to given transaction
     *
     * @return               [Boolean] (true) if the client is accepted, (false) if the client is rejected
     * @throws               InvalidSessionException if transaction is not correct with registered keyring
     *                       CardStateException if unexpected status occurs or any other error occurs
     * @see                  [IEnrolmentData.STATUS_ENROLLMENT]
     */
    suspend fun registerPin(
        transaction: RegistrationTransaction,
        pin: String
    ): Boolean {
       return try {
           // Runs before the PIN is sent, so a transaction without a PIN factor never reaches the
           // service.
           checkPinFactor(transaction)
           val response = ccmService.value.registerPinAsync(transaction, pin).await()
           // Any status other than ACCEPTED or REJECTED is thrown as CardStateException. The catch
           // below then wraps it in a second CardStateException, which is the one recorded and
           // thrown.
           when (val statusSuccess = response.statusProcess) {
               IEnrolmentData.STATUS_ENROLLMENT.ACCEPTED -> true
               IEnrolmentData.STATUS_ENROLLMENT.REJECTED ->  false
               else -> throw CardStateException(statusSuccess.name)
           }
        } catch (exception: Exception) {
           // Same mapping as activate, except that the fallback type is CardStateException.
           val cloudCardException = when (exception) {
               is CcmidTransactionNotFoundException -> InvalidSessionException(exception)
               is CcmidInvalidSessionException -> InvalidSessionException(exception)
               else -> CardStateException(exception.message, exception)
           }
           Firebase.crashlytics.run {
               recordException(cloudCardException)
               sendUnsentReports()
           }
           throw cloudCardException
       }
    }

    /**
     * Sends [androidTerminalMetadata] of the current device to the server.
     *
     * @param applicationId               Identifier of the current device
     * @param androidTerminalMetadata     Metadata of the current device
     *
     * @throws                            InvalidSessionException if given applicationId is unexpected
     *                                    CardValidationException if an error occurs while sending the metadata
     */
    suspend fun sendMetadata(
        applicationId: String,
        androidTerminalMetadata: AndroidTerminalMetadata
    ) {
        try {
            ccmService.value.sendMetadataAsync(applicationId, androidTerminalMetadata).await()
        } catch (exception: Exception) {
            // Here the fallback is CardValidationException. Sending returns nothing to inspect, so
            // a completed await is the only sign of success.
            val cloudCardException = when (exception) {
                is CcmidTransactionNotFoundException -> InvalidSessionException(exception)
                is CcmidInvalidSessionException -> InvalidSessionException(exception)
                else -> CardValidationException(exception.message, exception)
            }
            Firebase.crashlytics.run {
                recordException(cloudCardException)
                sendUnsentReports()
            }
            throw cloudCardException
        }
    }

    /**
     * Retrieve keyRings linked to given [applicationId].
     *
     * @param applicationId    Application id of the current device
     *
     * @return                 List of keyRing for this session
     * @throws                 InvalidSessionException if given application id is unexpected
     *                         or the transaction has not been found
     *                         CardResponseException if unexpected error occurred.
     */
    suspend fun retrieveKeyrings(applicationId: String): List<Keyring> {
      return try {
          ccmService.value.retrieveKeyringsAsync(applicationId).await()
       } catch (exception: Exception) {
          // Here the fallback is CardResponseException. Whatever list the service returns, empty
          // included, is passed back unchanged.
          val cloudCardException = when (exception) {
              is CcmidTransactionNotFoundException -> InvalidSessionException(exception)
              is CcmidInvalidSessionException -> InvalidSessionException(exception)
              else -> CardResponseException(exception.message, exception)
          }
          Firebase.crashlytics.run {
              recordException(cloudCardException)
              sendUnsentReports()
          }
          throw cloudCardException
       }
    }

    /**
     * Validates the server code [activationCode].
     *
     * @param activationCode      Activation code to verify on the server
     *
     * @return                    A [RegistrationTransaction] to use for current registration
     * @throws                    InvalidSessionException if given activationCode is unexpected
     *                            CardOperationException if unexpected error occurred.
     * @see                       parseQrCode
     */
    suspend fun validateActivationCode(
        activationCode: String,
        prefix: String,
        suffix: String,
        senderId: String
    ): RegistrationTransaction {
        return try {
            // Parsing happens inside the try, so a malformed code is recorded and thrown as
            // CardOperationException, just like a server failure.
            val qrCode = parseQrCode(activationCode, prefix, suffix, senderId)
            ccmService.value.validateActivationCodeAsync(
                qrCode
            ).await()
        } catch (exception: Exception) {
            // Session errors still map to InvalidSessionException. Everything else, including
            // parse errors, becomes CardOperationException.
            val cloudCardException = when (exception) {
                is CcmidTransactionNotFoundException -> InvalidSessionException(exception)
                is CcmidInvalidSessionException -> InvalidSessionException(exception)
                else -> CardOperationException(exception.message, exception)
            }
            Firebase.crashlytics.run {
                recordException(cloudCardException)
                sendUnsentReports()
            }
            throw cloudCardException
        }
    }



}
