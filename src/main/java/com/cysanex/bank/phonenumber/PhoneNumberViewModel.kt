package com.cysanex.bank.phonenumber

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.dto.params.BackOfficeParamsDto
import com.cysanex.bank.business.models.Phone
import com.cysanex.bank.business.models.enums.BackOfficeUpdateStatus
import com.cysanex.bank.business.models.enums.EditingProfilStrategy
import com.cysanex.bank.business.models.enums.PhoneQualificationLevel
import com.cysanex.bank.business.repositories.BackOfficeRepository
import com.cysanex.bank.common.model.phonerecover.PhoneDto
import com.cysanex.bank.common.model.phonerecover.PhoneNumberStatus
import com.cysanex.bank.common.model.phonerecover.PhoneNumberUpdateResponseDto
import com.cysanex.bank.common.model.phonerecover.QualificationLevel
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.retriever.UserRetriever
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The mobile number the back office holds for the customer (loaded at login into the user data)
 * and its confirmation: a confirmed number is sent back as a level-three qualified mobile.
 */
class PhoneNumberViewModel : ViewModel() {

    private val scope = ScopeHolder().scope
    private val userRetriever: UserRetriever = scope.get()
    private val backOfficeRepository: BackOfficeRepository = scope.get()

    private val result = MutableLiveData<PhoneNumberUpdateResponseDto>()
    private val disposables = CompositeDisposable()

    /** The outcome of updatePhoneNumber; a failed request gives status UNKNOWN. */
    val resultLiveData: LiveData<PhoneNumberUpdateResponseDto> get() = result

    fun getPhoneDto(): PhoneDto? =
        CarrefourBankApplication.instance.getUserData().phoneDto?.let { phone ->
            PhoneDto(
                phone.phoneNumber,
                phone.isMobilePhone(),
                QualificationLevel.qualificationLevel(phone.levelQualification.level) ?: QualificationLevel.LEVEL_ZERO
            )
        }

    /**
     * No mobile number: it has to be registered. A mobile number not yet qualified at level three:
     * it has to be confirmed. Otherwise there is nothing to ask.
     */
    fun getParcoursType(): PhoneDto.ParcoursType {
        val phone = getPhoneDto()
        return when {
            phone?.numberTel == null || !phone.isMobilePhone -> PhoneDto.ParcoursType.ENREGISTREMENT
            phone.levelQualification != QualificationLevel.LEVEL_THREE -> PhoneDto.ParcoursType.CONFIRMATION
            else -> PhoneDto.ParcoursType.SYNTHESE_PARCOURS
        }
    }

    fun updatePhoneNumber(number: String) {
        val params = BackOfficeParamsDto(
            numeroType = EditingProfilStrategy.MOBILE.value,
            id = userRetriever.getUser()?.foyerComponent ?: "",
            numeroTel = number,
            level = EditingProfilStrategy.MOBILE.toPhoneQualification()
        )
        disposables.add(
            backOfficeRepository.updateBackOffice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ update ->
                    // A confirmed number is now the customer's qualified mobile: it is not asked again.
                    if (update.code == BackOfficeUpdateStatus.OK) {
                        CarrefourBankApplication.instance.getUserData().phoneDto =
                            Phone(number, EditingProfilStrategy.MOBILE, PhoneQualificationLevel.LEVEL_THREE)
                    }
                    result.value = PhoneNumberUpdateResponseDto(
                        PhoneNumberStatus.from(update.code.codeName.toString()) ?: PhoneNumberStatus.UNKNOWN,
                        update.message
                    )
                }, {
                    result.value = PhoneNumberUpdateResponseDto(PhoneNumberStatus.UNKNOWN)
                })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
