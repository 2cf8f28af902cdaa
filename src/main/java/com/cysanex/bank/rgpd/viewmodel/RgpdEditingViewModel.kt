/*
 * Drives the edit of a phone number or email address. A value pushed into phoneNumberSubject is
 * throttled, stripped of whitespace, turned into back-office parameters chosen by editingStrategy
 * and sent through rgpdRepository, and the outcome is reported on screenResultSubject and
 * doneSignal. A second chain, started by sessionRefreshSubject, fetches user info and checks the
 * cloud card status. For an enrolled or blocked card it starts authentication; the resulting state
 * either replays pendingPhoneNumber into the update chain or asks for navigation. editingStrategy
 * must be set before either chain runs, because it picks the parameters, the result type and the
 * sensitive-auth type.
 */
package com.cysanex.bank.rgpd.viewmodel

import androidx.lifecycle.MutableLiveData
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.dto.params.BackOfficeParamsDto
import com.cysanex.bank.business.models.backoffice.BackOfficeUpdate
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.business.models.enums.EditingProfilStrategy
import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.business.models.sca.CloudCardUserStatus
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.ext.removeWhitespace
import com.cysanex.bank.common.reactive.flowableOnIo
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.throttleDefault
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.store.LocalStore
import com.cysanex.bank.common.utils.KeyboardState
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import com.cysanex.bank.rgpd.model.ResultStatus
import com.cysanex.bank.rgpd.model.enums.AuthenticationRequestType
import com.cysanex.bank.rgpd.repository.BackOfficeAddressRepository
import com.cysanex.bank.rgpd.store.ConsentStore
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

/**
 * rgpdRepository.personalData acts as shared state here: buildBackOfficeParams writes it, and
 * onBackOfficeUpdated later reads it on the main thread.
 */
class RgpdEditingViewModel(private val userRetriever: UserRetriever,
                           private val rgpdRepository: BackOfficeAddressRepository,
                           private val scaRepository: SCAService,
                           private val editingStore: ConsentStore) : BaseViewModel() {

    val editingStrategy = MutableLiveData<EditingProfilStrategy>()
    var uiState = MutableLiveData<KeyboardState>()
    val phoneNumber = MutableLiveData<String>()
    val phoneNumberSubject = PublishProcessor.create<String>()
    val doneSignal = PublishProcessor.create<Unit>()
    val cardStatusSubject = PublishProcessor.create<CloudCardStatus>()
    val sessionRefreshSubject = PublishProcessor.create<Unit>()
    val loadingSubject = PublishProcessor.create<Boolean>()
    /**
     * handleTransactionState pushes this value into phoneNumberSubject on AUTHENTICATION_SUCCESS,
     * so the caller must set it before triggering sessionRefreshSubject.
     */
    var pendingPhoneNumber = ""


    var lastPhoneNumber: String? = null
    val screenResultSubject = PublishProcessor.create<Pair<PersonalDataEditType, ResultStatus>>()
    val processingStateSubject = BehaviorProcessor.create<Boolean>()
    val authenticationSubject = BehaviorProcessor.create<Boolean>()
    val navigationSubject = PublishProcessor.create<AuthenticationRequestType>()

    init {
        // doOnNext runs before the switch to IO, so the consent flag is raised as soon as a value
        // passes the throttle. The inner doOnError and onErrorResumeNext turn a failed request
        // into an empty Flowable. This keeps the outer subscription alive for later values.
        val disposable = phoneNumberSubject
                .throttleDefault()
                .doOnNext { markEditingInProgress(it) }
                .flowableOnIo()
                .map { formatPhoneNumber(it) }
                .flatMap { requestBackOfficeUpdate(it)
                        ?.flowableOnMainThread()
                        ?.doOnError { e -> onUpdateError(e) }
                        ?.onErrorResumeNext(Flowable.empty<BackOfficeUpdate>()) }
                .flowableOnMainThread()
                .doOnNext { onBackOfficeUpdated(it) }
                .doOnError { onUpdateError(it) }
                .subscribeFlowable()
        disposables.add(disposable)


        // Each flatMapMaybe step reports its own error through onRefreshError and then completes
        // empty. A failed step therefore ends only that attempt, and the subject can be triggered
        // again. The third step subscribes to the Single that checkCardStatus wraps.
        val sessionRefreshDisposable = sessionRefreshSubject
                .doOnNext { startSessionRefresh(it) }
                .flatMapMaybe { requestSessionRefresh(it).toMaybe().doOnError { e -> onRefreshError(e) }.onErrorComplete() }
                .flatMapMaybe { checkCardStatus(it).doOnError { e -> onRefreshError(e) }.onErrorComplete() }
                .flatMapMaybe { it.toMaybe().doOnError { e -> onRefreshError(e) }.onErrorComplete() }
                .doOnNext { handleTransactionState(it) }
                .doOnError { onRefreshError(it) }
                .subscribeFlowable()
        disposables.add(sessionRefreshDisposable)
    }

    private fun checkCardStatus(userStatus: CloudCardUserStatus): Maybe<Single<TransactionStatusState>> {
        // A null from fromCallable makes the Maybe complete empty, so for any other card status
        // the chain stops without a transaction state. doFinally still clears loading and
        // publishes the status in both cases.
        return Maybe.fromCallable<Single<TransactionStatusState>> {
            /**
             * Only an enrolled or blocked card loads the transaction status
             */
            if (userStatus.status != CloudCardStatus.ENROLLED && userStatus.status != CloudCardStatus.BLOCKED)
                null
            else scaRepository.startAuthentication(CarrefourBankApplication.instance.getUserData().userId)
        }.doFinally {
            /**
             * Publish card status
             */
            loadingSubject.onNext(false)
            cardStatusSubject.onNext(userStatus.status)
        }
    }

    private fun markEditingInProgress(phoneNumber: String) {
        editingStore.consentSubject.onNext(true)
    }

    private fun formatPhoneNumber(phoneNumber: String): String {
        return phoneNumber.removeWhitespace()
    }

    private fun handleTransactionState(state: TransactionStatusState?) {
        loadingSubject.onNext(false)
        // AUTHENTICATION_SUCCESS resends pendingPhoneNumber and navigates nowhere.
        // AUTHENTICATION_LOCKED asks for AUTHENT_LOCK. Every other state, null included, asks for
        // OTP_REQUEST when the first element of authState is SMS, and for CODE_PIN_REQUEST
        // otherwise.
        val authenticationRequestType: AuthenticationRequestType? = when (state) {
            TransactionStatusState.AUTHENTICATION_SUCCESS -> {
                phoneNumberSubject.onNext(pendingPhoneNumber)
                null
            }
            TransactionStatusState.AUTHENTICATION_LOCKED -> {
                AuthenticationRequestType.AUTHENT_LOCK
            }
            else -> {
                if (scaRepository.authState.first == SCAService.AuthMethod.SMS)
                    AuthenticationRequestType.OTP_REQUEST
                else AuthenticationRequestType.CODE_PIN_REQUEST
            }


        }
        if (authenticationRequestType != null) {
            navigationSubject.onNext(authenticationRequestType)
        }
    }

    private fun onRefreshError(error: Throwable) {
        loadingSubject.onNext(false)
        emitScreenError()
        doneSignal.onNext(Unit)
    }

    private fun requestBackOfficeUpdate(input: String): Flowable<BackOfficeUpdate>? {
        val boDto = buildBackOfficeParams(input)
        // When buildBackOfficeParams returns null because the strategy is neither phone nor email,
        // the null-aware chain returns null and no request is made.
        return boDto?.let { rgpdRepository.updateBackOffice(it) }?.singleOnIo()?.toFlowable()
    }

    private fun onUpdateError(error: Throwable?) {
        emitScreenError()
        doneSignal.onNext(Unit)
    }

    private fun onBackOfficeUpdated(update: BackOfficeUpdate) {
        // Success is reported only when personalData is neither PREF_COM nor EDIT_ADDRESS. In
        // those two cases this method emits nothing, so neither screenResultSubject nor doneSignal
        // fires here.
        if (rgpdRepository.personalData != PersonalDataEditType.PREF_COM &&
                rgpdRepository.personalData != PersonalDataEditType.EDIT_ADDRESS) {
            editingStore.consentSubject.onNext(true)
            editingStrategy.value?.let {
                screenResultSubject.onNext(Pair(it.toScreenRgpd(), ResultStatus.SUCCESS))
            }
            doneSignal.onNext(Unit)
        }
    }

    /**
     * Both branches also write personalData, so that onBackOfficeUpdated can check it afterwards.
     * A null foyerComponent becomes an empty id. The email branch also keeps the raw input in
     * lastPhoneNumber.
     */
    private fun buildBackOfficeParams(input: String): BackOfficeParamsDto? = when (editingStrategy.value) {
        EditingProfilStrategy.MOBILE, EditingProfilStrategy.TEL_FIX, EditingProfilStrategy.TEL_PRO -> {
            rgpdRepository.personalData = editingStrategy.value?.toScreenRgpd()
            BackOfficeParamsDto(
                    numeroType = editingStrategy.value?.value,
                    id = userRetriever.user.foyerComponent ?: "",
                    numeroTel = input.normalizePhoneNumber(),
                    level = editingStrategy.value?.toPhoneQualification())
        }
        EditingProfilStrategy.EMAIL -> {
            lastPhoneNumber = input
            rgpdRepository.personalData = editingStrategy.value?.toScreenRgpd()
            BackOfficeParamsDto(
                    id = userRetriever.user.foyerComponent ?: "",
                    emailType = "PRINCIPAL",
                    emailAddress = input)
        }
        else -> null
    }

    private fun String.normalizePhoneNumber(): String {
        return when {
            // For example, +33612345678 becomes 000033612345678, and 0123456789 becomes
            // 000033123456789 because only the first 0 is replaced. Any other form, such as a
            // different country code, is returned unchanged. Whitespace has already been removed
            // by formatPhoneNumber.
            Regex("^[+]33[678][0-9]{8}\$").matches(this) -> this.replace("+33", "000033")
            Regex("^[0][1234567][0-9]{8}\$").matches(this) -> this.replaceFirst("0", "000033")
            else -> this
        }
    }

    private fun emitScreenError() {
        // When editingStrategy is unset, no error result is sent, but the callers still emit
        // doneSignal afterwards.
        editingStrategy.value?.let {
            screenResultSubject.onNext(Pair(it.toScreenRgpd(), ResultStatus.ERROR))
        }
    }

    /**
     * This runs in doOnNext, before requestSessionRefresh. It shows loading and marks sensitive
     * authentication active in LocalStore. The stored type comes from the strategy and is null
     * when no strategy is set.
     */
    private fun startSessionRefresh(it: Unit) {
        loadingSubject.onNext(true)
        LocalStore.isSensitiveAuthActive = true
        LocalStore.authentSensitiveType = (editingStrategy.value?.toAuthentSensitiveType()?.toString())
        scaRepository.getUserKeyring(CarrefourBankApplication.instance.getUserData().userId)
    }

    /**
     * The returned Single is converted to a Maybe by the refresh chain, and its
     * CloudCardUserStatus feeds checkCardStatus.
     */
    private fun requestSessionRefresh(it: Unit) = scaRepository.getUserInfo(CarrefourBankApplication.instance.getUserData().userId)

    companion object {
        /**
         * Hook of the pass-through step in the stream: the value handed over goes on unchanged.
         */
        @JvmStatic
        fun passThrough(upstream: Single<*>) = Unit
    }
}
