/*
 * Backs the payment fraction detail screen. It loads one fraction by list position into
 * fractionLiveData, setting loadingLiveData around the load, and it sends the refund cancellation
 * event through AdobeRepository. Coroutines run in a main-thread scope owned by the view model,
 * and blocking repository calls move to Dispatchers.IO. User data is read from the application
 * singleton each time a call runs.
 */
package com.cysanex.bank.paymentfraction.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.models.adobe.AdobeDto
import com.cysanex.bank.business.models.adobe.AdobeEventParamsDto
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.models.payment.PaymentFraction
import com.cysanex.bank.business.repositories.AdobeRepository
import com.cysanex.bank.business.repositories.PaymentFractionRepository
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.exception.LocalizedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentFractionDetailViewModel(private val adobeRepository: AdobeRepository,
                                     private val paymentFractionRepository: PaymentFractionRepository) : ViewModel(), CoroutineScope {

    /**
     * Each instance gets its own main-dispatcher context, which onCleared cancels so unfinished
     * work stops with the view model.
     */
    override val coroutineContext = MainScope().coroutineContext
    private val applicationModeScope = ScopeHolder()

    val fractionLiveData: MutableLiveData<PaymentFraction> = MutableLiveData()
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * handleResult runs on the main thread and gets true only when two sends of the same event
     * parameters both return AdobeDto.Status.OK. If the first send fails, the second is skipped.
     */
    fun cancelRefund(handleResult: (Boolean) -> Unit) {
        launch {
            try {
                val userData = CarrefourBankApplication.instance.getUserData()
                val userId = userData.userId
                val email = userData.email.orEmpty()

                val adobeEventParamsDto = AdobeEventParamsDto
                    .buildMailAnnulationPaiementFractionne(userId, email)

                val firstCallResult = withContext(Dispatchers.IO) {
                    adobeRepository.sendAdobeEvent(adobeEventParamsDto).blockingGetUnwrap()
                }
                if (!isSuccessfulResponse(firstCallResult)) {
                    // Returning early keeps handleResult to a single call.
                    return@launch handleResult(false)
                }

                val secondCallResult = withContext(Dispatchers.IO) {
                    adobeRepository.sendAdobeEvent(adobeEventParamsDto).blockingGetUnwrap()
                }

                handleResult(isSuccessfulResponse(secondCallResult))
            }
            catch (ex: LocalizedException) {
                handleResult(false)
            }
        }
    }

    /**
     * position indexes the list freshly fetched for the current account. An out-of-range position
     * throws inside the try and is handled like a failed request.
     */
    fun getDetailData(position: Int) {
        launch(Dispatchers.IO) {
            // postValue is used because this block runs on an IO thread, not the main thread.
            loadingLiveData.postValue(true)
            val accountNumber = CarrefourBankApplication.instance.getUserData().accountNumber
            val fraction = try {
                accountNumber
                    ?.let{ paymentFractionRepository.getPaymentFractions(it).blockingGetUnwrap() }
                    ?.get(position)
            }
            catch (ex: Exception) {
                null
            }

            // With no account number, no list or a failed request, fractionLiveData keeps its
            // previous value, but loading is still reset.
            fraction?.let {
                fractionLiveData.postValue(it)
            }

            loadingLiveData.postValue(false)
        }
    }
    
    /**
     * Any status other than OK counts as a failure.
     */
    private fun isSuccessfulResponse(adobeDto: AdobeDto): Boolean =
        when (adobeDto.codeResponse) {
            AdobeDto.Status.OK -> true
            else -> false
        }

    override fun onCleared() {
        cancel()
        super.onCleared()
    }
}
