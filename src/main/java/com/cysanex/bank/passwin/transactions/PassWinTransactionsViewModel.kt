/*
 * Builds the PassWin reward summary for the user's card account, from the first day of the current
 * month to today. The repository result is mapped with the user's last and first names into a
 * PassWinDTO. Both date bounds are produced by one shared yyyy-MM-dd formatter in the device's
 * default time zone.
 */
package com.cysanex.bank.passwin.transactions

import com.cysanex.bank.business.repositories.OfferRepository
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.hub.passwin.carte.PassWinDTO
import com.cysanex.bank.hub.passwin.carte.PassWinDTOFactory

import io.reactivex.Single

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PassWinTransactionsViewModel(
    private val userRetriever: UserRetriever,
    private val offerRepository: OfferRepository,
) : BaseViewModel() {

    /**
     * Locale.US keeps the digits and separators in the formatted dates fixed, whatever the device
     * language.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    fun loadCards(): Single<PassWinDTO> {
        // The card account number is used here, not the plain account number.
        val accNumber = userRetriever.cardAccountNumber
        return offerRepository
            .getRewardSummary(
                cardNumber = accNumber, fromDate = getFirstDayOfMonth(), toDate = getTodayFormatted(),
                includedRewardFunds = true, transactionList = false
            )
            .map { details ->
                PassWinDTOFactory.createSummary(
                    details,
                    userRetriever.user.defaultLastName ?: "",
                    userRetriever.user.defaultFirstName ?: ""
                )
            }
    }

    fun getTodayFormatted(): String {
        return dateFormat.format(Date())
    }

    fun getFirstDayOfMonth(): String {
        val calendar = Calendar.getInstance()
        // Only the day is changed, and the time of day is dropped by the format, so on the 17th of
        // a month this yields that month's 01.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return dateFormat.format(calendar.time)
    }

    /**
     * Always emits false.
     */
    fun getFalseFlag(): Single<Boolean> {
        return Single.just(false)
    }

    companion object {
        protected val TAG = PassWinTransactionsViewModel::class.java.simpleName
    }
}
