/*
 * Builds and holds the state of the profile screen: user profile data, communication preferences,
 * the consent form and the secure key status. The init block wires every stream and keeps each
 * subscription in the shared disposables. It runs the local profile build once, loads back-office
 * data whenever backOfficeRequests emits, and fires the first load itself. Each loaded result goes
 * into profileDataSubject and prefComSubject before rgpdForm is filled from them. Mail requests
 * become analytics events, and repository errors and email changes feed the LiveData and the
 * current profile; navigation parameters are delegated to a NavigationControllerBehaviorImpl.
 */
package com.cysanex.bank.profile

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.business.models.Optinout
import com.cysanex.bank.business.models.adobe.AdobeEventParamsDto
import com.cysanex.bank.business.models.backoffice.BackOfficeUserData
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.business.repositories.AdobeRepository
import com.cysanex.bank.business.services.BiometricStatusService
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerParameters
import com.cysanex.bank.common.getadobegeneric.AdobeRequestAdapter
import com.cysanex.bank.common.model.ReactiveLoadingState
import com.cysanex.bank.common.model.bindLoadingState
import com.cysanex.bank.common.reactive.flowableOnIo
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.subscribeMaybe
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.mfa.cbank.CloudCardRepositoryImpl
import com.cysanex.bank.mfa.hubprofil.SecureKeyState
import com.cysanex.bank.profile.data.ProfileInfo
import com.cysanex.bank.profile.data.ProfileItem
import com.cysanex.bank.profile.data.UserProfileDataMapper
import com.cysanex.bank.rgpd.PrefComModel
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import com.cysanex.bank.rgpd.model.ResultStatus
import com.cysanex.bank.rgpd.model.prefcom.PreferenceItem
import com.cysanex.bank.rgpd.repository.BackOfficeAddressRepository
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

/**
 * The context is used only to build the AdobeRequestAdapter, and cBankSCARepository only to derive
 * secureKeyStatusStream.
 */
class NewProfileViewModel (
    context:Context,
    private val profileManager: UserProfileDataMapper,
    private val service: BackOfficeAddressRepository,
    private val adobeRepository: AdobeRepository,
    cBankSCARepository: CloudCardRepositoryImpl,
    private val biometricService: BiometricStatusService
) : BaseViewModel(), NavigationControllerBehavior {

    var userProfile: PersonalDataEditType?=null
    private val navigationController = NavigationControllerBehaviorImpl()
    private val userRetriever = UserRetriever.instance

    val consentUpdates: PublishProcessor<Pair<PersonalDataEditType, ResultStatus>> = PublishProcessor.create()

    /**
     * Starts at false, and as a BehaviorProcessor it replays its latest value to each new
     * subscriber.
     */
    val sendingMailState: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    val documentEmail = "documents@mail.example"
    /**
     * Read once at construction; because it is declared above profileItems, it is already set when
     * createItems runs.
     */
    private val biometricEnabled = biometricService.isBiometricSupported()

    private val loadingState = ReactiveLoadingState<ProfileInfo>()

    val isLoading = MutableLiveData<Boolean>()
    val errorMessageId = MutableLiveData<Int>()
    val errorException = MutableLiveData<Exception>()
    val refreshRequests: PublishProcessor<Int> = PublishProcessor.create()


    val backOfficeRequests: PublishProcessor<Unit> = PublishProcessor.create()
    /**
     * Has no initial value, so its value is null until the first successful back-office load; the
     * readers below use ?. and do nothing until then.
     */
    val profileDataSubject : BehaviorProcessor<ProfileInfo>  = BehaviorProcessor.create()
    val prefComSubject : BehaviorProcessor<ArrayList<PreferenceItem>>  = BehaviorProcessor.create()
    val profileItems: ArrayList<ProfileItem> = ProfileItem.createItems(biometricEnabled)


    val mailRequests: PublishProcessor<PrefComModel> = PublishProcessor.create()
    val secureKeyStatusSubject : PublishProcessor<SecureKeyState> = PublishProcessor.create()
    val rgpdForm : PrefComModel = PrefComModel()

    private val adobeRequestAdapter = AdobeRequestAdapter(context)


    var email:String  = ""

    /**
     * ENROLLED and CC_LOCKED both show as ACTIVATE, BLOCKED as BLOCKED, and every other status as
     * UNACTIVATE.
     */
    val secureKeyStatusStream: Flowable<SecureKeyState> = cBankSCARepository.getStatusCache().map { status ->
        when (status) {
            CloudCardStatus.ENROLLED -> SecureKeyState.ACTIVATE
            CloudCardStatus.CC_LOCKED -> SecureKeyState.ACTIVATE
            CloudCardStatus.BLOCKED -> SecureKeyState.BLOCKED
            else -> SecureKeyState.UNACTIVATE
        }
    }


    /**
     * Must be declared after loadingState, since property initializers run in order; the build
     * only starts when init subscribes to it.
     */
    val profileDataSource = profileDataSource()
        .bindLoadingState(loadingState)

    /**
     * Copied once at construction, so later changes to the retrieved user are not reflected here.
     */
    var savingExisting = userRetriever.user.savingExisting

    /**
     * Set by the profile choice screen when it runs in the tablet master/detail layout.
     */
    var isTabletMode = false

    fun onSavingExistingChanged(value: Boolean) {
        //DO NOTHING
    }


    init {
        profileDataSource
            .subscribeMaybe()
            .let {
                disposables.add(it)
            }

        // Each Unit emitted starts one load; flatMap lets a second request run while an earlier
        // one is still in flight.
        backOfficeRequests
            .doOnNext{isLoading.postValue(true) }
            .flatMap{loadBackOfficeUser().toFlowable()}
            .doOnNext {
                // The subjects are updated first because fillRgpdForm reads
                // profileDataSubject.value.
                profileDataSubject.onNext(ProfileInfo.create(it,userRetriever.user))
                prefComSubject.onNext(Optinout.buildPrefComList(it.optinouts))
                fillRgpdForm()
                isLoading.postValue(false)
            }.doOnError{
                isLoading.postValue(false)
                errorMessageId.postValue(R.string.error_loading_profil)

            }
            .retry()
            .subscribeFlowable()
            .let {
                disposables.add(it)
            }
        // Triggers the first back-office load
        backOfficeRequests.onNext(Unit)

        // Requests are handled on the IO scheduler; each one starts its own event subscription
        // inside sendAdobeMail.
        mailRequests.flowableOnIo()
            .doOnNext {
                sendAdobeMail(it)
            }
            .subscribeFlowable()
            .let {
                disposables.add(it)
            }

        service.errorProcessor
            .flowableOnMainThread()
            .doOnNext {
                this.isLoading.postValue(false)
                this.errorException.postValue(it)
            }
            .subscribeFlowable()
            .let {
                disposables.add(it)
            }


        // Sets the email on the current ProfileInfo in place without emitting, so
        // profileDataSubject subscribers are not notified; nothing happens before the first load.
        service.foyerComponentProcessor
            .doOnNext {
               profileDataSubject.value?.email = it
            }
            .subscribeFlowable()
            .let {
                disposables.add(it)
            }

    }

    private fun profileDataSource(): Single<ProfileInfo> {
       // fromCallable defers buildProfileData until the Single is subscribed, and then runs it on
       // the IO scheduler.
       return Single.fromCallable{profileManager.buildProfileData()}
            .singleOnIo()
    }

    /**
     * With no foyer component the Single fails, which takes the doOnError path in init and posts
     * error_loading_profil before the retry.
     */
    private fun loadBackOfficeUser(): Single<BackOfficeUserData> =
        userRetriever
            .user
            .foyerComponent
            ?.let { service.fetchUserData(false, it).singleOnIo() }
            ?: Single.error(Exception("Foyer component should not be null"))




    /**
     * Profile fields become null when no profile has been loaded yet; helperText is only
     * overwritten when householdNumber is non-null, so otherwise it keeps its previous value.
     */
    private fun fillRgpdForm(){

        rgpdForm.title = CarrefourBankApplication.instance.getUserData().civility
        rgpdForm.description = CarrefourBankApplication.instance.getUserData().accountNumber
        rgpdForm.note = CarrefourBankApplication.instance.getUserData().userId
        userRetriever.user.householdNumber?.let { rgpdForm.helperText = it}

        rgpdForm.header  = profileDataSubject.value?.birthdate
        rgpdForm.subtitle = profileDataSubject.value?.email
        rgpdForm.consentId = profileDataSubject.value?.email
        rgpdForm.category = profileDataSubject.value?.firstname
        rgpdForm.label  = profileDataSubject.value?.name
        rgpdForm.version = profileDataSubject.value?.postalCode
    }


    private fun sendAdobeMail(prefComModel:PrefComModel) {
        // A null hint becomes "type" and a null consentId becomes an empty string; the body text
        // comes from the adapter.
        val adobeEventParamsDto = AdobeEventParamsDto(
            prefComModel.hint ?: "type",
            prefComModel.note,
            prefComModel.consentId ?: "",
            "0",
            null,
            adobeRequestAdapter.getAdobeContenu(prefComModel)
            )
       // The subscription is added to disposables so an event still in flight is disposed together
       // with the view model.
       adobeRepository.sendAdobeEvent(adobeEventParamsDto)
           .singleOnIo()
           .singleOnMainThread()
           .subscribeSingle()
           .let {
               disposables.add(it)
           }
    }



    /**
     * Both navigation methods forward to the private NavigationControllerBehaviorImpl.
     */
    override fun postParameters(parameters: NavigationControllerParameters) =
        navigationController.postParameters(parameters)

    override fun getParameters() =
        navigationController.getParameters()

}
