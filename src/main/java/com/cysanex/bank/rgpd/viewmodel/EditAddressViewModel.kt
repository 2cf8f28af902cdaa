/*
 * Drives the postal address change: a request on postalAddressModified first goes through strong
 * customer authentication, and only a successful authentication pushes the stored address into
 * addressProcessor, whose chain sends it to the back office. Progress and outcome reach the screen
 * through the loading, result, cardStatus and navigation processors. The address property has to
 * be set before postalAddressModified fires. Separately, fetchCity looks up a city name from a
 * postal code, and formValid tracks whether the three form fields are filled.
 */
package com.cysanex.bank.rgpd.viewmodel

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.dto.params.BackOfficeParamsDto
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.business.repositories.CityRepository
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.cloudcard.transaction.ScaOperation
import com.cysanex.bank.common.reactive.flowableOnIo
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.throttleDefault
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.store.LocalStore
import com.cysanex.bank.common.utils.removeAccents
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import com.cysanex.bank.rgpd.model.ResultStatus
import com.cysanex.bank.rgpd.model.editingaddress.EditingPostalAddressModel
import com.cysanex.bank.rgpd.repository.BackOfficeAddressRepository

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

import java.util.concurrent.TimeUnit

/**
 * Gère le processus de mise à jour de l'adresse postale d'un client
 * en validant l'action auprès de l'utilisateur avant l'envoi de la mise à jour au backend
 */
class EditAddressViewModel(private val userRetriever: UserRetriever,
                           service: BackOfficeAddressRepository,
                           private val scaService: SCAService,
                           private val cityRepository : CityRepository) : BaseViewModel() {

    val addressProcessor = PublishProcessor.create<EditingPostalAddressModel>()
    val clearSignal = PublishProcessor.create<Unit>()

    val loading = PublishProcessor.create<Boolean>()
    val result = PublishProcessor.create<Pair<PersonalDataEditType, ResultStatus>>()
    val navigateToNotification = PublishProcessor.create<Unit>()
    val navigateToSmsCode = PublishProcessor.create<Unit>()
    val navigateToLocked = PublishProcessor.create<Unit>()


    /**
     * Fields for SCA management
     */
    val cardStatus = PublishProcessor.create<CloudCardStatus>()
    val postalAddressModified = PublishProcessor.create<Unit>()
    var address: EditingPostalAddressModel? = null
    val fetchCity = BehaviorProcessor.create<String>()
    val displayCity = BehaviorProcessor.create<String>()

    val cityInput = PublishProcessor.create<String>()
    val addressInput = PublishProcessor.create<String>()
    val postalCodeInput = PublishProcessor.create<String>()
    /**
     * combineLatest emits nothing until each of the three inputs has emitted at least once; after
     * that every new value re-evaluates, so city "Lyon", address "" and postal code "69001" give
     * false.
     */
    val formValid = Flowable.combineLatest(cityInput, addressInput, postalCodeInput, io.reactivex.functions.Function3<String, String, String, Boolean>
    { city, address, postalcode -> (address.isNotEmpty() && city.isNotEmpty() && postalcode.isNotEmpty())});

    init {


        // Throttling keeps repeated triggers from sending several updates; loading is switched on
        // for each value that gets through.
        val throttledAddress = addressProcessor.throttleDefault()
                .doOnNext { loading.onNext(true) }

        throttledAddress.flowableOnIo().map {
            // Address lines go through removeAccents, the second and third only when present;
            // postal code, city and country are passed unchanged.
            BackOfficeParamsDto(
                    id = userRetriever.user.foyerComponent ?: "",
                    adresse1 = it.address1.removeAccents(),
                    adresse2 = it.address2?.removeAccents(),
                    adresse3 = it.address3?.removeAccents(),
                    postalCode = it.postalCode,
                    city = it.city,
                    country = it.country)
        }
                .flatMap {
                    // The edit type is stored on the repository before the call and checked again
                    // when the response arrives, so success is only reported if it still says
                    // EDIT_ADDRESS.
                    service.personalData = PersonalDataEditType.EDIT_ADDRESS
                    service.updateBackOffice(it)
                            .toFlowable()
                }
                .flowableOnMainThread()
                .doOnNext {
                    if (service.personalData == PersonalDataEditType.EDIT_ADDRESS) {
                        result.onNext(PersonalDataEditType.EDIT_ADDRESS to ResultStatus.SUCCESS)
                    }
                    resetLoadingAndSignal()
                }
                .doOnError {
                    // Every failure emits an ERROR result and clears loading; retry() then
                    // resubscribes to addressProcessor so the next address can still be sent.
                    result.onNext(PersonalDataEditType.EDIT_ADDRESS to ResultStatus.ERROR)
                    resetLoadingAndSignal()
                }
                .doFinally { }
                .retry()
                .subscribeFlowable()
                .let {
                    disposables.add(it)
                }




        // Starts the SCA step: loading goes on, LocalStore records that a postal address
        // modification is under way, then the card info for the current user is fetched.
        disposables.add(postalAddressModified.doOnNext { loading.onNext(true) }
                .doOnNext {
                    LocalStore.setFlag(true)
                    LocalStore.setOperation(ScaOperation.POSTAL_ADDRESS_MODIFICATION.value.toString())
                }
                .doOnNext {   scaService.getUserKeyring(CarrefourBankApplication.instance.getUserData().userId)   }
                .switchMapSingle { scaService.getUserInfo(CarrefourBankApplication.instance.getUserData().userId) }
                .concatMapMaybe {card ->
                    Maybe.defer {
                        // Only enrolled or blocked cards start an SCA transaction
                        if (card.status == CloudCardStatus.ENROLLED || card.status == CloudCardStatus.BLOCKED) Maybe.just(scaService.startAuthentication(CarrefourBankApplication.instance.getUserData().userId))
                        else Maybe.empty()
                    }.doFinally {
                        // Runs whether or not a transaction was started, so the screen learns the
                        // card status even when the card is neither enrolled nor blocked and the
                        // chain stops there.
                        loading.onNext(false)
                        cardStatus.onNext(card.status)

                    }
                }
                .switchMapSingle(RgpdRefreshFunction.INSTANCE as io.reactivex.functions.Function<Single<TransactionStatusState>, Single<TransactionStatusState>>)
                .doOnNext { transactionState ->
                    loading.onNext(false)
                    // Success hands the stored address to the update chain; a locked state opens
                    // the locked screen; any other state waits for the user, on the SMS code
                    // screen when the auth method is SMS and otherwise on the notification screen.
                    when (transactionState) {
                        // address is read here, so it has to be set before postalAddressModified
                        // fires.
                        TransactionStatusState.AUTHENTICATION_SUCCESS -> addressProcessor.onNext(address)
                        TransactionStatusState.AUTHENTICATION_LOCKED -> navigateToLocked.onNext(Unit)
                        else -> { if (scaService.authState.first == SCAService.AuthMethod.SMS) {
                            navigateToSmsCode.onNext(Unit)
                        } else {
                            navigateToNotification.onNext(Unit)
                        }}
                    }
                }.doOnError {
                    // Errors anywhere in the SCA chain end loading with an ERROR result, and
                    // retry() keeps the chain listening for the next request.
                    loading.onNext(false)
                    result.onNext(PersonalDataEditType.EDIT_ADDRESS to ResultStatus.ERROR)
                }
                .retry()
                .subscribeFlowable())



        // Input is debounced by 500 ms, so only the last value of a burst is looked up, and only
        // five-character codes pass: "6900" is dropped, "69001" is queried. Null or empty names
        // are not shown.
        disposables.add(fetchCity.flowableOnIo()
                .debounce(500, TimeUnit.MILLISECONDS)
                .filter { it.length == 5 }
                .flatMap { cityRepository.fetchCityByPostalCode(it).toFlowable() }
                .doOnNext { city: String? ->
                    city?.let { name ->
                        name.takeIf { it.isNotEmpty() }
                                ?.let { displayCity.onNext(it) }
                    }
                }.subscribeFlowable())
    }

    /**
     * Shared end step of the update chain on success and on error: stops loading and tells the
     * screen to clear through clearSignal.
     */
    fun resetLoadingAndSignal() {
        loading.onNext(false)
        clearSignal.onNext(Unit)
    }

    companion object {
        /**
         * Hook of the pass-through step in the stream: the value handed over goes on unchanged.
         */
        @JvmStatic
        fun passThrough(upstream: Single<*>) = Unit
    }
}
