/*
 * Drives the connection screen by running authentication, cloud card and pending-transaction
 * checks against SCAService, and publishes their results and errors through LiveData. Each check
 * builds an Rx chain from a service call, posts its outcome to the matching LiveData, and adds its
 * subscription to the base class disposables. The store id and password are held in
 * BehaviorProcessors, so the store id can be observed with debouncing. Pending-transaction loads
 * start when a value is emitted on a PublishProcessor, whose flattened stream is subscribed once
 * at construction.
 */
package com.cysanex.bank.connexion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.models.adobe.AdobeEventParamsDto
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.business.models.sca.CloudCardUserStatus
import com.cysanex.bank.business.repositories.AdobeRepository
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.exception.CBQException
import com.cysanex.bank.common.model.ReactiveLoadingEvent
import com.cysanex.bank.common.model.bindLoadingEvent
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import com.galneria.monitoring.CrashReporter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.zipWith
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import java.util.concurrent.TimeUnit

class ConnexionViewModel(
    private val service: SCAService,
    private val adobeRepository: AdobeRepository,
    private val firebaseMonitoring: CrashReporter
) : BaseViewModel(), CoroutineScope {

    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private val cloudCardStatusData = MutableLiveData<CloudCardStatus>()
    val cloudCardStatus: LiveData<CloudCardStatus> get() = cloudCardStatusData

    private val errorEvent = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> get() = errorEvent

    private val transactionStatusData = MutableLiveData<TransactionStatusState>()
    val transactionStatus: LiveData<TransactionStatusState> get() = transactionStatusData

    var savedLogin: String? = null

    /**
     * Starts with an empty string, so the getter's non-null assertion has a value to read and new
     * observers get a first emission.
     */
    private val storeIdSubject = BehaviorProcessor.createDefault("")
    var storeId: String
        set(newId) {
            storeIdSubject.onNext(newId)
        }
        get() {
            return storeIdSubject.value!!
        }

    private val passwordSubject = BehaviorProcessor.createDefault("")
    var password: String
        set(newPassword) {
            passwordSubject.onNext(newPassword)
        }
        get() {
            // Falls back to an empty string if the processor holds no value.
            return passwordSubject.value ?: ""
        }

    var loginMode: SCAService.AuthMethod = SCAService.AuthMethod.NONE

    val onPendingTransaction = PublishProcessor.create<Unit>()
    /**
     * Every Unit pushed into onPendingTransaction starts one load, and flatMap lets loads overlap
     * when triggers arrive before earlier loads finish.
     */
    val onPendingTransactions = onPendingTransaction
        .flatMap {
            loadPendingTransactions()
        }

    init {
        // Subscribed once here: on error the throwable is posted, and retry resubscribes to the
        // processor, so later triggers still start new loads.
        onPendingTransactions
            .doOnError(::postTransactionsError)
            .retry()
            .subscribeFlowable()
            .addTo(disposables)
    }

    fun observeStoreId(): Flowable<Unit> {
        // Example: setting "1" and then "12" within 250 ms emits once, and setting "12" again
        // afterwards emits nothing because of distinctUntilChanged; the initial empty id also
        // emits once after 250 ms.
        return storeIdSubject.debounce(250, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .map { Unit }
            .doOnError(::postStoreIdError)
    }

    private fun postStoreIdError(throwable: Throwable) {
        errorEvent.postValue(throwable)
    }

    fun sendAdobeEvent(): Completable {
        // Users without an email are dropped here; a null result from buildDsp2 also falls through
        // to the same error Completable below.
        val userData = CarrefourBankApplication.instance.getUserData().takeIf { it.email != null }

        return (userData?.let { user ->
            AdobeEventParamsDto.buildDsp2(
                userId = user.userId,
                email = user.email ?: "",
                mobilePhone = user.phoneDto?.phoneNumber?.replace("000033", "") ?: "",
                name = user.getLastname(),
                civility = user.civility ?: ""
            )?.let { params ->
                adobeRepository.sendAdobeEvent(params)
                    .singleOnIo()
                    .singleOnMainThread()
                    .ignoreElement()
            }
        } ?: Completable.error(CBQException("User email is null")))
    }

    fun checkTransactionStatus(login: String) {
        service.startAuthentication(login)
            .singleOnMainThread()
            .doOnSuccess(::postTransactionStatus)
            .doOnError(::postLoginError)
            .subscribeSingle()
            .addTo(disposables)
    }

    private fun postTransactionStatus(status: TransactionStatusState) {
        transactionStatusData.postValue(status)
    }

    private fun postLoginError(throwable: Throwable) {
        errorEvent.postValue(throwable)
    }

    fun loadLoginMode(login: String) {
        // Unlike checkTransactionStatus, success also copies the service's authState pair into
        // loginMode and savedLogin before publishing the status.
        service.startAuthentication(login)
            .singleOnMainThread()
            .doOnSuccess(::applyLoginState)
            .doOnError(::postConnectionError)
            .subscribeSingle()
            .addTo(disposables)
    }

    private fun applyLoginState(status: TransactionStatusState) {
        loginMode = service.authState.first
        savedLogin = service.authState.second
        // Assigns value directly, which LiveData allows only on the main thread, unlike the
        // postValue calls used by the other handlers.
        transactionStatusData.value = status
    }

    private fun postConnectionError(throwable: Throwable) {
        errorEvent.postValue(throwable)
    }

    fun checkCloudCardStatus(login: String) {
        // zipWith waits for both the enrolment result and the app-instance check, and an error
        // from either ends the chain in postEnrollError.
        service.getUserInfo(login)
            .flatMap { cloudCardUserStatus -> enrollCloudCard(login, cloudCardUserStatus) }
            .zipWith(service.hasAppInstanceError())
            .map(::resolveCloudCardStatus)
            .doOnError(::postEnrollError)
            .doOnSuccess(::postCloudCardStatus)
            .subscribeSingle()
            .addTo(disposables)
    }

    private fun enrollCloudCard(login: String, cloudCardUserStatus: CloudCardUserStatus): Single<CloudCardStatus> {
        // Logs the raw user status to crash reporting before the service turns it into a
        // CloudCardStatus.
        firebaseMonitoring.log(cloudCardUserStatus.toString())
        return service.processCloudCardStatus(login, cloudCardUserStatus)
    }

    private fun resolveCloudCardStatus(pair: Pair<CloudCardStatus, Boolean>): CloudCardStatus {
        var cloudCardStatus = pair.first
        val isAppInstanceError = pair.second

        // Example: (ENROLLED, true) becomes APP_INSTANCE_ERROR, while any other status is returned
        // unchanged even when the flag is true.
        if (cloudCardStatus == CloudCardStatus.ENROLLED) {
            if (isAppInstanceError) {
                cloudCardStatus = CloudCardStatus.APP_INSTANCE_ERROR
            }
        }

        return cloudCardStatus
    }

    private fun postEnrollError(throwable: Throwable) {
        errorEvent.postValue(throwable)
    }

    private fun postCloudCardStatus(cloudCardStatus: CloudCardStatus) {
        cloudCardStatusData.postValue(cloudCardStatus)
    }

    //region Pending Transactions
    val loadingEvent = ReactiveLoadingEvent<TransactionState>()

    /**
     * Turns the single fetch into a Flowable so it can be flattened into onPendingTransactions;
     * errors are posted here and still propagate to the chain in init.
     */
    private fun loadPendingTransactions(): Flowable<TransactionState> {
        return service.getPendingTransactions()
            .singleOnMainThread()
            .map(::mapTransactionStatus)
            .doOnError(::postPendingError)
            .bindLoadingEvent(loadingEvent)
            .toFlowable()
    }

    // Only transactions other than unknown or authentication ones count as pending
    private fun mapTransactionStatus(transactions: List<MfaTransaction>): TransactionState {
        // Example: a list holding only AUTHENTICATION and UNKNOWN transactions gives
        // NO_TRANSACTION, and adding one transaction of any other type gives HAS_TRANSACTION.
        return transactions.run {
            when {
                isEmpty() -> TransactionState.NO_TRANSACTION
                any { transaction ->
                    transaction.type != MfaTransaction.TransactionType.UNKNOWN &&
                        transaction.type != MfaTransaction.TransactionType.AUTHENTICATION
                } ->
                    TransactionState.HAS_TRANSACTION

                else -> TransactionState.NO_TRANSACTION
            }
        }
    }

    private fun postPendingError(throwable: Throwable) {
        errorEvent.postValue(throwable)
    }
    //endregion

    private fun postTransactionsError(throwable: Throwable) {
        errorEvent.postValue(throwable)
    }
}
