/*
 * Loads the current user's payment fractions on a background coroutine and exposes them as
 * LiveData. Coroutines are launched in the context of a MainScope, which is cancelled in
 * onCleared. Results are posted from the IO thread.
 */
package com.cysanex.bank.paymentfraction

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.models.payment.PaymentFraction
import com.cysanex.bank.business.repositories.PaymentFractionRepository
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PaymentFractionListViewModel(private val paymentFractionRepository: PaymentFractionRepository) :
    ViewModel(),
    CoroutineScope {

    private val scope = MainScope()

    init {
       ScopeHolder()
    }

    private val fractions = MutableLiveData<List<PaymentFraction>>()
    val paymentFractions
        get() = fractions

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    fun fetchPaymentFractions() {
        // Dispatchers.IO replaces MainScope's main dispatcher for this coroutine, so the blocking
        // call below stays off the UI thread.
        launch(Dispatchers.IO) {
          try {
              val accountNumber = CarrefourBankApplication.instance.getUserData().accountNumber
              // With no account number, the response is null. Null is posted, and the fragment
              // treats it like an empty list and hides the section.
              val response = accountNumber?.let {
                  paymentFractionRepository.getPaymentFractions(it).blockingGetUnwrap()
              }
              // postValue is needed instead of setValue because this runs on an IO thread.
              paymentFractions.postValue(response)
          } catch (e: Throwable) {
              // Failures are ignored; the list is simply not updated
          }
        }
    }

    override fun onCleared() {
        // This cancels the MainScope job shared through coroutineContext, so a later
        // fetchPaymentFractions call starts nothing.
        cancel()
        super.onCleared()
    }

}
