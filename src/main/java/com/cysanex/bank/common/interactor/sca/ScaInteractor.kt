/*
 * Drives the SCA screens: every step pushes a ScaScreenState into one processor that the UI reads
 * through getScreenState. requestTransactionStatus fetches the CloudCard status and routes it to a
 * screen. For ENROLLED or BLOCKED it also writes the flag and operation to LocalStore and chains
 * into fetchTransactionStatus, which starts authentication and routes that result. Errors switch
 * the screen or clear the flag, but still reach the subscriber. Nothing runs until the returned
 * Single is subscribed.
 */
package com.cysanex.bank.common.interactor.sca

import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.common.cloudcard.transaction.ScaOperation
import com.cysanex.bank.common.reactive.flowableOnComputation
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.bank.common.repository.SCAService.AuthMethod
import com.cysanex.bank.common.store.LocalStore
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

class ScaInteractor(private val scaService: SCAService) {

    private val screenStateSubject = BehaviorProcessor.createDefault(ScaScreenState.PENDING)
    /**
     * replay(1).refCount() shares one upstream subscription among all observers and replays the
     * last state to late ones; distinctUntilChanged drops a state equal to the previous one, so
     * emitting SMS_SCREEN twice in a row reaches observers once.
     */
    private val screenStates = screenStateSubject.replay(1).refCount().distinctUntilChanged().flowableOnComputation()

    fun getSavedLogin(): String? = scaService.authState.second

    fun getScreenState(): Flowable<ScaScreenState> = screenStates

    fun resetToPending() = emitScreen(ScaScreenState.PENDING)

    fun emitScreen(state: ScaScreenState) {
        screenStateSubject.onNext(state)
    }

    /**
     * Checks the CloudCard status, routes to the matching screen, then continues
     * with the transaction status request when the card state allows it.
     */
    fun requestTransactionStatus(login: String): Single<Unit> {
        // doOnError only shows ERROR_SCREEN; the error still propagates, so the gate below is
        // skipped and nothing is written to LocalStore.
        return scaService.getCloudCardStatus(login)
            .doOnSuccess { status -> routeCardStatus(status) }
            .doOnError { onCardStatusError(it) }
            .let { gateAuthByCardStatus(it, login) }
    }

    /**
     * Fetches the transaction status and routes to the matching screen.
     */
    fun fetchTransactionStatus(login: String): Single<Unit> {
        // On failure the LocalStore flag is reset before the error reaches the subscriber.
        return scaService.startAuthentication(login)
            .doOnSuccess { state -> onTransactionStatusChanged(state) }
            .doOnError { clearAuthFlag(it) }
            .flatMap { state -> resumeAfterStatus(state) }
    }

    /**
     * Routes to the appropriate UI screen based on the status state.
     */
    fun onTransactionStatusChanged(state: TransactionStatusState) {
        when (state) {
            TransactionStatusState.AUTHENTICATION_SUCCESS -> {
                emitScreen(ScaScreenState.FORGET_ID_SCREEN)
            }
            else -> {
                // Every state other than AUTHENTICATION_SUCCESS picks its screen from the first
                // element of authState.
                if (scaService.authState.first == AuthMethod.SMS) {
                    emitScreen(ScaScreenState.SMS_SCREEN)
                } else {
                    emitScreen(ScaScreenState.AUTH_SCREEN)
                }
            }
        }
    }

    /**
     * Continues the flow once the transaction status has been handled.
     */
    private fun resumeAfterStatus(state: TransactionStatusState): Single<Unit> {
        return justUnit()
    }

    private fun gateAuthByCardStatus(status: Single<CloudCardStatus>, login: String): Single<Unit> {
        return status
            .map { it == CloudCardStatus.ENROLLED || it == CloudCardStatus.BLOCKED }
            .flatMap { enableAuth ->
                when (enableAuth) {
                    true -> {
                        LocalStore.setFlag(true)
                        LocalStore.setOperation(ScaOperation.FORGOTTEN_ID.value.toString())
                        fetchTransactionStatus(login)
                    }
                    // Other statuses end with Unit and keep the screen chosen by routeCardStatus.
                    false -> justUnit()
                }
            }
    }

    private fun routeCardStatus(status: CloudCardStatus) {
        when (status) {
            CloudCardStatus.BLOCKED -> emitScreen(ScaScreenState.BLOCKED_SCREEN)
            CloudCardStatus.NOT_PROVISIONNED -> emitScreen(ScaScreenState.NOT_PROVISIONNED)
            CloudCardStatus.ENROLLED_OTHER_DEVICE -> emitScreen(ScaScreenState.AUTH_OTHER_DEVICE_SCREEN)
            CloudCardStatus.CC_REQUIRED -> emitScreen(ScaScreenState.FORGET_ID_SCREEN)
            CloudCardStatus.CC_LOCKED -> emitScreen(ScaScreenState.LOCKED_SCREEN)
            else -> emitScreen(ScaScreenState.PENDING)
        }
    }

    private fun onCardStatusError(error: Throwable) {
        emitScreen(ScaScreenState.ERROR_SCREEN)
    }

    fun justUnit(): Single<Unit> = Single.just(Unit)

    /**
     * Clear the auth-in-progress flag. Called on error.
     */
    private fun clearAuthFlag(error: Throwable) {
        LocalStore.setFlag(false)
    }
}
