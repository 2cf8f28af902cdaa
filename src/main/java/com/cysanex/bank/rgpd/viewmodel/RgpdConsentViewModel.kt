/*
 * Maps personal data status values to items and runs a strong customer authentication flow each
 * time refreshTrigger fires. A status pushed into statusProcessor is turned into an item by
 * PersonnalDataFactory with the current sessionKey. OppositionItem and LimitItem then go to
 * dataEvents, and StandardItem goes to consentEvents. A refresh sets LocalStore flags, calls
 * getUserKeyring, loads the cloud card user status and, only for an enrolled card, starts
 * authentication, whose final state picks the success, locked, SMS or push processor.
 * loadingStates and resultEvents report progress and outcome, and every subscription made in init
 * is added to disposables.
 */
package com.cysanex.bank.rgpd.viewmodel

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.business.models.sca.CloudCardUserStatus
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.cloudcard.transaction.ScaOperation
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.publishAutoConnect
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.bank.common.store.LocalStore
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import com.cysanex.bank.rgpd.model.ResultStatus
import com.cysanex.bank.rgpd.model.personnal_data.PersonnalDataFactory
import com.cysanex.bank.rgpd.model.personnal_data.PersonnalDataItem
import com.cysanex.bank.rgpd.model.personnal_data.PersonnalDataItem.LimitItem
import com.cysanex.bank.rgpd.model.personnal_data.PersonnalDataItem.OppositionItem
import com.cysanex.bank.rgpd.model.personnal_data.PersonnalDataItem.StandardItem
import com.cysanex.bank.rgpd.model.personnal_data.PersonnalDataStatus

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

class RgpdConsentViewModel(
    private val scaService: SCAService,
) : BaseViewModel(),
    NavigationControllerBehavior by NavigationControllerBehaviorImpl() {
    /**
     * Receives only OppositionItem and LimitItem from dispatchData; as a PublishProcessor it gives
     * subscribers only items emitted after they subscribe.
     */
    val dataEvents = PublishProcessor.create<PersonnalDataItem>()
    val loadingStates = PublishProcessor.create<Boolean>()
    val consentEvents = PublishProcessor.create<StandardItem>()
    /**
     * Each status pushed here is mapped and dispatched at once by the subscription made in init,
     * using sessionKey as it stands at that moment.
     */
    val statusProcessor = BehaviorProcessor.create<PersonnalDataStatus>()
    /**
     * Replays its latest PersonnalData to each new subscriber; init and resetState both push a new
     * default value.
     */
    val stateProcessor = BehaviorProcessor.create<PersonnalData>()
    val refreshTrigger = PublishProcessor.create<Unit>()
    val pushCompleteEvents = PublishProcessor.create<Unit>()
    val smsCompleteEvents = PublishProcessor.create<Unit>()
    val lockedEvents = PublishProcessor.create<Unit>()
    val successEvents = PublishProcessor.create<Unit>()
    /**
     * Fed by handleTransactionState on AUTHENTICATION_SUCCESS; the init subscription turns each
     * emission into a SUCCESS result followed by successEvents.
     */
    val authSuccessEvents = PublishProcessor.create<Unit>()
    /**
     * In the shown code the first value is always RIGHT, and the second is CC_LOCKED, ERROR or
     * SUCCESS.
     */
    val resultEvents = PublishProcessor.create<Pair<PersonalDataEditType, ResultStatus>>()

    var pendingItems = arrayListOf<String>()
        private set
    /**
     * Read only when a status is mapped, so it must be set before pushing the status it should
     * apply to.
     */
    var sessionKey: String? = null

    /**
     * Cold mapping; mapStatusToData runs once per status for each subscriber, and init creates the
     * only subscriber here.
     */
    private val dataStream = statusProcessor.map { status -> mapStatusToData(status) }

    init {
        val dataSubscription = dataStream
            .doOnNext { item -> dispatchData(item) }
            .`as`(::subscribeFlowable)
        disposables.add(dataSubscription)

        val authSuccessSubscription = authSuccessEvents
            .flowableOnMainThread()
            .doOnNext { handleSuccess(it) }
            .publishAutoConnect()
            .subscribeFlowable()
        disposables.add(authSuccessSubscription)

        // Seeds the BehaviorProcessor so late subscribers receive a default PersonnalData at
        // once.
        stateProcessor.onNext(PersonnalData())

        // Each refreshTrigger emission runs these steps in order: show loading, write the store
        // flags, request the cloud card model, fetch the user status, then start the transaction
        // only if the card is enrolled. A failed user-info request or authentication start is
        // reported per trigger; any other error reaches doOnError and ends this subscription.
        val refreshSubscription = refreshTrigger
            .`as`(::showLoading)
            .`as`(::saveOptinsModification)
            .`as`(::requestJsessionRefresh)
            .`as`(::fetchOptinsStatus)
            .to(::startCardFlow)
            .flatMapMaybe { auth ->
                auth.toMaybe()
                    .doOnError { e -> handleError(e) }
                    .onErrorComplete()
            }
            .doOnNext { handleTransactionState(it) }
            .doOnError { handleError(it) }
            .`as`(::subscribeFlowable)
        disposables.add(refreshSubscription)
    }

    /**
     * Replaces the replayed state with a new default PersonnalData, which current stateProcessor
     * subscribers receive.
     */
    fun resetState() {
        stateProcessor.onNext(PersonnalData())
    }

    /**
     * Emits true once per trigger; false is sent later by handleTransactionState, handleError or
     * the not-enrolled branch of startCardFlow.
     */
    private fun showLoading(upstream: Flowable<Unit>): Flowable<Unit> {
        return upstream
            .doOnNext { loadingStates.onNext(true) }
    }

    /**
     * Both LocalStore writes happen on every trigger before any service call, and they stay
     * written even if a later step fails.
     */
    private fun saveOptinsModification(upstream: Flowable<Unit>): Flowable<Unit> {
        return upstream.doOnNext {
            LocalStore.isOptinsAvailableAfterScaOptinsModification = true
            // save sca order
            LocalStore.setOptinsModificationOperation(
                ScaOperation.OPTINS_MODIFICATION.value.toString()
            )
        }
    }

    /**
     * The value returned by getUserKeyring does not enter the stream, so the same Unit goes on to
     * fetchOptinsStatus.
     */
    private fun requestJsessionRefresh(upstream: Flowable<Unit>): Flowable<Unit> {
        return upstream.doOnNext {
            scaService.getUserKeyring(CarrefourBankApplication.instance.getUserData().userId)
        }
    }

    /**
     * A failed getUserInfo emits (RIGHT, ERROR) through handleError and completes empty, so only
     * that trigger stops here and the chain keeps waiting for the next one.
     */
    private fun fetchOptinsStatus(upstream: Flowable<Unit>): Flowable<CloudCardUserStatus> {
        return upstream.flatMapMaybe {
            scaService.getUserInfo(CarrefourBankApplication.instance.getUserData().userId)
                .toMaybe()
                .doOnError { e -> handleError(e) }
                .onErrorComplete()
        }
    }

    /**
     * For a status of ENROLLED the callable returns the Single from startAuthentication, which is
     * subscribed later in init's flatMapMaybe. For any other status it returns null, giving an
     * empty Maybe whose doOnComplete stops loading and emits (RIGHT, CC_LOCKED).
     */
    private fun startCardFlow(upstream: Flowable<CloudCardUserStatus>): Flowable<Single<TransactionStatusState>> {
        return upstream.flatMapMaybe { status ->
            Maybe.fromCallable<Single<TransactionStatusState>> {
                if (status.status == CloudCardStatus.ENROLLED) {
                    this.scaService.startAuthentication(CarrefourBankApplication.instance.getUserData().userId)
                } else {
                    null
                }
            }.doOnComplete {
                // Card not enrolled: nothing is emitted and the card is reported as locked
                this.loadingStates.onNext(false)
                this.resultEvents.onNext(
                    Pair(
                        first = PersonalDataEditType.RIGHT,
                        second = ResultStatus.CC_LOCKED
                    )
                )
            }
        }
    }

    /**
     * Stops loading first, then routes the state. AUTHENTICATION_SUCCESS goes to authSuccessEvents
     * and AUTHENTICATION_LOCKED goes to lockedEvents. Any other state, null included, goes to
     * smsCompleteEvents when authState.first is SMS and to pushCompleteEvents otherwise.
     */
    private fun handleTransactionState(state: TransactionStatusState?) {
        loadingStates.onNext(false)
        when (state) {
            TransactionStatusState.AUTHENTICATION_SUCCESS -> {
                this.authSuccessEvents.onNext(Unit)
            }
            TransactionStatusState.AUTHENTICATION_LOCKED -> {
                this.lockedEvents.onNext(Unit)
            }
            else -> {
                when (this.scaService.authState.first) {
                    SCAService.AuthMethod.SMS -> {
                        this.smsCompleteEvents.onNext(Unit)
                    }
                    else -> {
                        this.pushCompleteEvents.onNext(Unit)
                    }
                }
            }
        }
    }

    /**
     * Shared error reporting: it stops loading and emits (RIGHT, ERROR), but it does not end any
     * stream by itself.
     */
    private fun handleError(e: Throwable) {
        loadingStates.onNext(false)
        resultEvents.onNext(
            Pair(
                first = PersonalDataEditType.RIGHT,
                second = ResultStatus.ERROR
            )
        )
    }

    private fun mapStatusToData(status: PersonnalDataStatus): PersonnalDataItem {
        return PersonnalDataFactory.create(status, sessionKey)
    }
    /**
     * An item of any type other than these three is not dispatched.
     */
    private fun dispatchData(item: PersonnalDataItem) {
        when (item) {
            is OppositionItem -> dataEvents.onNext(item)
            is LimitItem -> dataEvents.onNext(item)
            is StandardItem -> consentEvents.onNext(item)
        }
    }

    /**
     * The Unit argument is ignored; the SUCCESS result is emitted before successEvents, so
     * listeners see them in that order.
     */
    private fun handleSuccess(upstream: Unit) {
        this.resultEvents.onNext(
            Pair(
                first = PersonalDataEditType.RIGHT,
                second = ResultStatus.SUCCESS
            )
        )
        this.successEvents.onNext(Unit)
    }

    companion object {
        /**
         * Hook of the pass-through step in the stream: the value handed over goes on unchanged.
         */
        @JvmStatic
        fun passThrough(upstream: Single<*>) = Unit
    }
}
