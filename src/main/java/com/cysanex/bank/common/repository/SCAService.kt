/*
 * Runs strong customer authentication for enrollment, login and approval of pending transactions,
 * with each step returned as an RxJava Single or Completable. A start call asks the repository for
 * an authentication result, and processFrictionless, processCloudCard or processSms then writes
 * the session id and challenge status into the shared AppStore. Later steps such as OTP
 * validation, PIN creation, activation and cloud card PIN validation wait on those stored values
 * through awaitValue, so they depend on a start call having run first. Errors are sent to the
 * crash reporter and then mapped to fallback values or domain exceptions, and many chains move to
 * the IO scheduler through singleOnIo.
 */
package com.cysanex.bank.common.repository

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.business.models.sca.AuthenticateResult
import com.cysanex.bank.business.models.sca.AuthenticateResultStatus
import com.cysanex.bank.business.models.sca.CloudCardUserStatus
import com.cysanex.bank.business.models.sca.ValidateResult
import com.cysanex.bank.business.repositories.SCARepository
import com.cysanex.bank.common.converter.sca.toMfaException
import com.cysanex.bank.common.converter.sca.toSdkAuthParameters
import com.cysanex.bank.common.exception.sca.ScaDefaultException
import com.cysanex.bank.common.exception.sca.ScaException
import com.cysanex.bank.common.exception.sca.ScaNotProvisionedException
import com.cysanex.bank.common.exception.sca.ScaValidationException
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.toSingle
import com.cysanex.bank.common.rx.adapter.SCARxAdapter
import com.cysanex.bank.common.rx.transformer.applyStatusTransform
import com.cysanex.bank.common.rx.transformer.cardListTransformer
import com.cysanex.bank.common.store.AppStore
import com.cysanex.bank.common.store.LocalStore
import com.cysanex.bank.connexion.data.ConnectionDataStore
import com.cysanex.cbank.cloudcardsdk.model.KeyringUser
import com.cysanex.cbankmfa.models.transaction.MfaAuthenticationParameters
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import com.cysanex.cbankmfa.services.ServiceMarker
import com.cysanex.cbankmfa.store.transaction.TransactionCounterStore
import com.galneria.monitoring.CrashReporter
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.BiFunction
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.Singles

/**
 * Keeps state for the current authentication in its own fields, phoneNumber and authState.
 * Challenge data, the session token and the loading flag are kept in scaStore.
 */
class SCAService(
        private val scaStore: AppStore,
        private val mfaStore: TransactionCounterStore,
        private val scaRepository: SCARepository,
        private val scaRxAdapter: SCARxAdapter,
        private val firebaseMonitoring: CrashReporter
) : ServiceMarker {

	/**
	 * processSms sets SMS and processCloudCard sets CLOUD_CARD. processFrictionless leaves
	 * authState unchanged.
	 */
	enum class AuthMethod {
		SMS, CLOUD_CARD, NONE
	}

	/**
	 * Set only by a successful repository result in getUserInfo, so it stays null until that call
	 * succeeds.
	 */
	var phoneNumber: String? = null

	/**
	 * Emits once per notifyCloudCardRequest call, which tells checkCloudCardRequest to read the
	 * stored request id again.
	 */
	private val resultSubject = PublishProcessor.create<Unit>()

	/**
	 * Pairs the channel with a phone number. For SMS, phoneNumber comes first and the number in
	 * the SMS status is the fallback.
	 */
	var authState: Pair<AuthMethod, String?> = AuthMethod.NONE to null

	val userId: String get() = CarrefourBankApplication.instance.getUserData().userId

	/**
	 * Always emits true. Subscribing raises the loading flag, so a chain that flatMaps from it
	 * marks the start of a transaction creation.
	 */
	fun creationTransactionInProgress(): Single<Boolean> =
		Single.just(true).doOnSubscribe {
			scaStore.loadingState.setValue(true)
		}

	/**
	 * getUserInfo turns repository failures into ERROR or NOT_PROVISIONNED statuses, so most
	 * errors recorded here come from the status transform.
	 */
	fun getCloudCardStatus(login: String): Single<CloudCardStatus> =
		getUserInfo(login)
			.flatMap {
				processCloudCardStatus(login, it)
			}.doOnError {
				firebaseMonitoring.recordException(it)
			}

	/**
	 * The transform gets the adapter and the login and maps the raw user status to the final
	 * CloudCardStatus. ENROLLED_OTHER_DEVICE or CC_LOCKED stores true in the blocked flag, and any
	 * other successful status stores false, so every check rewrites the flag.
	 */
	fun processCloudCardStatus(login: String, cloudCardUserStatus: CloudCardUserStatus): Single<CloudCardStatus> =
		Single.fromCallable { cloudCardUserStatus }
			.compose(applyStatusTransform(scaRxAdapter, login))
			.doOnSuccess { status ->
				// The cloud card cannot be used on this device when enrolled elsewhere or locked
				LocalStore.setCloudCardBlocked(status == CloudCardStatus.ENROLLED_OTHER_DEVICE || status == CloudCardStatus.CC_LOCKED)
			}.doOnError {
				firebaseMonitoring.recordException(it)
			}.singleOnIo()

	fun getUserKeyring(login: String): KeyringUser? = scaRxAdapter.getLoginModel(login)

	fun getPendingTransactions(): Single<List<MfaTransaction>> =
		scaRxAdapter.loadPendingTransaction().compose(cardListTransformer()).singleOnIo()

	/**
	 * Every error is recorded first. A ScaException becomes its MFA exception, a
	 * ScaDefaultException resolves to false instead of failing, and any other error passes through
	 * unchanged.
	 */
	fun Single<Boolean>.mapTransactionErrors(): Single<Boolean> =
			onErrorResumeNext {
				firebaseMonitoring.recordException(it)
				if (it is ScaException) {
					Single.error<Boolean>(it.toMfaException())
				} else if (it is ScaDefaultException) {
					Single.just(false)
				} else {
					Single.error<Boolean>(it)
				}
			}

	/**
	 * The counter and phoneNumber are set before onErrorReturn, so fallback statuses never touch
	 * them. For example, a ScaNotProvisionedException yields NOT_PROVISIONNED and any other
	 * failure yields ERROR, so this Single does not fail because of the repository call. The last
	 * doOnSuccess runs for fallback statuses too, but it saves a number only when one is present.
	 */
	fun getUserInfo(login: String): Single<CloudCardUserStatus> =
		scaRepository.getUserInfo(login)
			.doOnSuccess {
				mfaStore.counter.setValue(it.retryCounter)
			}.doOnSuccess {
				phoneNumber = it.phoneNumber
			}.onErrorReturn {
				firebaseMonitoring.recordException(it)

				when (it) {
					is ScaNotProvisionedException ->
						CloudCardUserStatus(CloudCardStatus.NOT_PROVISIONNED)
					else ->
						CloudCardUserStatus(CloudCardStatus.ERROR)
				}
			}.doOnSuccess { user ->
				user.phoneNumber?.let { number ->
					ConnectionDataStore(CarrefourBankApplication.appContext).updatePhoneNumber(number)
				}
			}.singleOnIo()

	/**
	 * Turns the Firebase instance-id task callback into a Single. A failed task or a null or empty
	 * token fails with "Undefined Token". Otherwise the token is sent as metadata through the
	 * adapter, and the Completable becomes Unit.
	 */
	fun registerFirebaseToken(): Single<Unit> =
		Single
			.create { emitter: SingleEmitter<String> ->
				FirebaseInstanceId.getInstance()
					.instanceId
					.addOnCompleteListener { task ->
						if (task.isSuccessful && task.result?.token.isNullOrEmpty().not()) {
							// The condition above has already checked that the token is neither
							// null nor empty.
							emitter.onSuccess(task.result?.token!!)
						} else {
							emitter.onError(Exception("Undefined Token"))
						}
					}
			}.flatMap { tokenMetaData ->
				scaRxAdapter.sendMetadata(tokenMetaData).toSingleDefault(Unit)
			}.doOnError {
				firebaseMonitoring.recordException(it)
			}

	/**
	 * The cloud card status is stored before notifyCloudCardRequest publishes its request id. This
	 * way a reader woken by the emission, or isCurrentCloudCardRequest, sees the new status. If a
	 * side effect throws, an empty id is published, so waiting checks compare against "" and get
	 * false for any non-empty transaction id.
	 */
	fun processCloudCard(card: AuthenticateResult.CloudCard): Single<TransactionStatusState> =
		Single.just(card)
			.doOnSuccess { authState = AuthMethod.CLOUD_CARD to phoneNumber }
			.doOnSuccess { scaStore.tokenResult.setValue(it.jSessionId) }
			.doOnSuccess {
				scaStore.cloudCardResult.setValue(it.status)
				scaStore.loadingState.setValue(false)
				notifyCloudCardRequest(it.status.requestId)
			}.doOnError {
				firebaseMonitoring.recordException(it)
				scaStore.loadingState.setValue(false)
				notifyCloudCardRequest("")
			}.map {
				it.state
			}

	/**
	 * The id must be stored before the emission, because checkCloudCardRequest reads the store
	 * when resultSubject emits.
	 */
	fun notifyCloudCardRequest(requestId: String) {
		scaStore.cloudCardRequestId.setValue(requestId)
		resultSubject.onNext(Unit)
	}

	fun sendDeviceToken(token: String): Completable = scaRxAdapter.sendMetadata(token)

	fun getKeyring(keyringID: String): KeyringUser? = scaRxAdapter.getKeyringModel(keyringID)

	/**
	 * activate runs only after PIN creation succeeds, and a failure in either step fails the whole
	 * Single.
	 */
	fun createPinCodeAndActivate(codePin: String): Single<Unit> =
		createPinCode(codePin)
			.flatMap { activate() }

	/**
	 * Needs the SMS status and the token stored by processSms, startSmsEnrollment or
	 * startSmsAuthentication. The stored validation result later supplies activation data to
	 * createPinCode and activate. On a ScaValidationException the stored validationUnitId is
	 * replaced before the error is passed on, so a retry uses the new unit.
	 */
	fun validateSmsOtp(smsOtp: String): Single<ValidateResult> =
		Singles.zip(scaStore.smsResult.awaitValue(), scaStore.tokenResult.awaitValue())
			.flatMap { (transactionSmsStatus, jSessionId) ->
				scaRepository.validateSms(
						transactionId = transactionSmsStatus.transactionIdentifier,
						validationUnitId = transactionSmsStatus.validationUnitId,
						smsFactorId = transactionSmsStatus.smsValidationUnitId,
						jSessionId = jSessionId,
						smsOtp = smsOtp
				)
			}
			.doOnSuccess {
				scaStore.validateResult.setValue(it)
			}.onErrorResumeNext {
				firebaseMonitoring.recordException(it)

				if (it is ScaValidationException) {
					it.handleSmsOtpFailureException<ValidateResult>()
				} else {
					Single.error<ValidateResult>(it)
				}
			}.singleOnIo()

	/**
	 * No challenge is needed. The token is stored, the loading flag is lowered, and the result is
	 * AUTHENTICATION_SUCCESS whatever state the input carried.
	 */
	fun processFrictionless(frictionless: AuthenticateResult.Frictionless): Single<TransactionStatusState> =
		Single.just(frictionless)
			.doOnSuccess { scaStore.loadingState.setValue(false) }
			.doOnSuccess { scaStore.tokenResult.setValue(frictionless.jSessionId) }
			.map {
				TransactionStatusState.AUTHENTICATION_SUCCESS
			}.doOnError {
				firebaseMonitoring.recordException(it)
			}

	/**
	 * Takes the same stored inputs as validateSmsOtp but calls validateOtp and does not store the
	 * result. Validation errors update the stored unit id in the same way.
	 */
	fun authenticateSmsOtp(smsOtp: String): Single<AuthenticateResult.Frictionless> =
		Singles.zip(scaStore.smsResult.awaitValue(), scaStore.tokenResult.awaitValue())
			.flatMap { (transactionSmsStatus, jSessionId) ->
				scaRepository.validateOtp(
						transactionId = transactionSmsStatus.transactionIdentifier,
						validationUnitId = transactionSmsStatus.validationUnitId,
						smsFactorId = transactionSmsStatus.smsValidationUnitId,
						jSessionId = jSessionId,
						smsOtp = smsOtp
				)
			}
			.onErrorResumeNext {
				firebaseMonitoring.recordException(it)
				if (it is ScaValidationException) {
					it.handleSmsOtpFailureException<AuthenticateResult.Frictionless>()
				} else {
					Single.error<AuthenticateResult.Frictionless>(it)
				}
			}.singleOnIo()

	/**
	 * Needs smsResult, validateResult and tokenResult to be set. After the enrollment is
	 * validated, the Firebase token is registered, so a failed token registration also fails
	 * activation.
	 */
	fun activate(): Single<Unit> {
		return Singles.zip(scaStore.smsResult.awaitValue(), scaStore.validateResult.awaitValue(), scaStore.tokenResult.awaitValue())
				{ transactionSmsStatus, validationResult, jSessionId ->
					Triple(transactionSmsStatus, validationResult, jSessionId)
				}.flatMap { (transactionSmsStatus, validationResult, jSessionId) ->
					scaRepository.validateEnrollment(
							transactionIdentifier = transactionSmsStatus.transactionIdentifier,
							validateUnitIdEnrollment = validationResult.validationUnitIdEnrollment,
							cloudCardFactorId = validationResult.validationUnitIdCloudCard,
							jSessionId = jSessionId
					)
				}.flatMap {
					registerFirebaseToken()
				}.doOnError {
					firebaseMonitoring.recordException(it)
				}.singleOnIo()
	}

	/**
	 * Stores the token and the SMS status that the OTP steps wait on. Unlike the frictionless and
	 * cloud card paths, it does not change the loading flag.
	 */
	fun processSms(sms: AuthenticateResult.Sms): Single<TransactionStatusState> =
		Single.just(sms)
			.doOnSuccess {
				authState = AuthMethod.SMS to (phoneNumber ?: it.status.phoneNumber)
			}
			.doOnSuccess {
				scaStore.tokenResult.setValue(it.jSessionId)
			}.doOnSuccess {
				scaStore.smsResult.setValue(it.status)
			}
			.map { it.state }

	fun updateTransactionAuth(identifier: String, parameters: MfaAuthenticationParameters): Single<Boolean> =
		scaRxAdapter.validateTransaction(identifier, parameters.toSdkAuthParameters())
				.mapTransactionErrors()
				.singleOnIo()

	/**
	 * PublishProcessor does not replay, so this only reacts to notifications sent after
	 * subscribing. switchMap re-reads the stored id on each notification. The result is true only
	 * when the id from the store equals transactionId.
	 */
	fun checkCloudCardRequest(transactionId: String): Single<Boolean> {
		// Waits for the next stored cloud card request id and compares it with the given one
		return resultSubject
			.switchMap { scaStore.cloudCardRequestId.awaitValue().toFlowable().distinctUntilChanged() }
			.toSingle()
			.doOnError {
				firebaseMonitoring.recordException(it)
			}
			.map { transactionIdFromWs -> transactionIdFromWs == transactionId }
	}

	/**
	 * Dispatches on the kind of result, and each process method stores its own state. Errors lower
	 * the loading flag here but are not recorded here.
	 */
	fun startEnrollment(login: String): Single<TransactionStatusState> =
			creationTransactionInProgress()
				.flatMap<AuthenticateResult> { scaRepository.authenticateEnrollment(login) }
				.flatMap {
					when(it) {
						is AuthenticateResult.Frictionless -> processFrictionless(it)
						is AuthenticateResult.CloudCard -> processCloudCard(it)
						is AuthenticateResult.Sms -> processSms(it)
					}
				}.doOnError {
					scaStore.loadingState.setValue(false)
				}.singleOnIo()

	/**
	 * Copies the stored SMS status with the exception's validationUnitId and stores it again. It
	 * then always fails with the original exception, so callers still see the failure.
	 */
	fun <T> ScaValidationException.handleSmsOtpFailureException(): Single<T> {
		return scaStore.smsResult.awaitValue()
			.map { it.copy(validationUnitId = this@handleSmsOtpFailureException.validationUnitId) }
			.doOnSuccess {
				scaStore.smsResult.setValue(it)
			}
			.doOnError {
				firebaseMonitoring.recordException(it)
			}
			.flatMap {
				Single.error<T>(this)
			}
	}

	/**
	 * Stores the token and the SMS status and lowers the loading flag. It does not set authState.
	 */
	fun startSmsEnrollment(login: String = userId): Single<AuthenticateResult.Sms> {
		return scaRepository
			.authenticateEnrollment(login)
			.doOnSuccess { scaStore.tokenResult.setValue(it.jSessionId) }
			.doOnSuccess { scaStore.smsResult.setValue(it.status) }
			.doOnSuccess { scaStore.loadingState.setValue(false) }
			.doOnError {
				firebaseMonitoring.recordException(it)
			}
			.singleOnIo()
	}

	fun hasAppInstanceError(): Single<Boolean> {
		return scaRxAdapter.hasAppInstanceError()
	}

	/**
	 * Pairs the stored cloud card status with the token. The adapter checks the PIN first, and
	 * server-side authentication runs only after that completes. The result is true only for
	 * AUTHENTICATION_SUCCESS, and errors are mapped through mapTransactionErrors.
	 */
	fun validateCloudCardPin(code: String): Single<Boolean> = scaStore.cloudCardResult.awaitValue()
		.zipWith(scaStore.tokenResult.awaitValue(), BiFunction<AuthenticateResultStatus.CloudCard, String, Pair<AuthenticateResultStatus.CloudCard, String>>
		{ t1, t2 -> t1 to t2 }).flatMap {
				val (status, jSessionId) = it
				scaRxAdapter.validateCodePin(status.requestId, code)
						.andThen(scaRepository.validateAuthentication(
								transactionIdentifier = status.transactionIdentifier,
								validateUnitIdAuthentication = status.validateUnitIdAuthentication,
								validateUnitIdCloudCard = status.validateUnitIdCloudCard,
								jSessionId = jSessionId))

			}.map {
				it.state == TransactionStatusState.AUTHENTICATION_SUCCESS
			}.mapTransactionErrors()
	.singleOnIo()

	/**
	 * Same dispatch as startEnrollment but with multi-factor authentication. Errors are recorded
	 * here as well as lowering the loading flag.
	 */
	fun startAuthentication(login: String = userId): Single<TransactionStatusState> {
		return creationTransactionInProgress().flatMap {
			scaRepository.authenticateMultiFactor(login)
		}.flatMap {
			when (it) {
				is AuthenticateResult.Frictionless -> processFrictionless(it)
				is AuthenticateResult.CloudCard -> processCloudCard(it)
				is AuthenticateResult.Sms -> processSms(it)
			}
		}.doOnError {
			firebaseMonitoring.recordException(it)
			scaStore.loadingState.setValue(false)
		}.singleOnIo()
	}

	fun isLoading(): Single<Boolean> = scaStore.loadingState.awaitValue()

	fun isEnrolled(): Boolean = scaRxAdapter.isEnrolled()

	fun isCurrentCloudCardRequest(transactionId: String): Single<Boolean> =
		scaStore.cloudCardResult.awaitValue()
			.map { it.requestId == transactionId }

	/**
	 * Unlike startSmsEnrollment, it leaves the loading flag unchanged.
	 */
	fun startSmsAuthentication(login: String = userId): Single<AuthenticateResult.Sms> {
		return scaRepository
			.authenticateSms(login)
			.doOnSuccess { scaStore.tokenResult.setValue(it.jSessionId) }
			.doOnSuccess { scaStore.smsResult.setValue(it.status) }
			.doOnError {
				firebaseMonitoring.recordException(it)
			}
			.singleOnIo()
	}

	/**
	 * The activation code, id and options come from the validation result stored by
	 * validateSmsOtp, so that step must succeed first.
	 */
	fun createPinCode(codePin: String, login: String = CarrefourBankApplication.instance.getUserData().userId): Single<Unit> =
		scaStore.validateResult.awaitValue().flatMap {
			scaRxAdapter.enrollCloudCard(
					userId = login,
					activationCode = it.activationCode,
					activationId = it.activationId,
					options = it.options,
					codePin = codePin
			)
		}.doOnError {
			firebaseMonitoring.recordException(it)
		}
}
