/*
 * Assembles loyalty data for one card number into a FideliteDTO. It refreshes the repository, then
 * reads accumulated savings, current transactions and the statements for the previous and current
 * month, one after another. Statement entries and current transactions are merged into a single
 * newest-first list. Any failure along the way yields a default FideliteDTO, and
 * getFideliteBalance returns 0.0 on failure.
 */
package com.cysanex.bank.business.services

import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.models.offers.FideliteMidfidAccumulated
import com.cysanex.bank.business.models.offers.FideliteMidfidReleve
import com.cysanex.bank.business.models.offers.FideliteMidfidTransactions
import com.cysanex.bank.business.repositories.OfferRepository
import com.cysanex.bank.common.ext.statementDateLabel
import com.cysanex.bank.hub.fidelite.data.FideliteDTO
import com.cysanex.bank.hub.fidelite.data.FideliteTransaction
import java.util.Calendar
import java.util.Comparator

class FideliteService(
    private val offerRepository: OfferRepository
) {
    /**
     * refreshFidelite runs before any read, so the reads see refreshed data.
     */
    operator fun invoke(fidelityCardNumber: String): FideliteDTO = try {
        offerRepository.refreshFidelite()
        buildFidelite(
            offerRepository.getFideliteMidfidAccumulated(fidelityCardNumber).blockingGetUnwrap(),
            offerRepository.getFideliteMidfidTransaction(fidelityCardNumber).blockingGetUnwrap(),
            getReleves(fidelityCardNumber)
        )
    } catch (t: Throwable) {
        // Any throwable, from the refresh or any read, gives an empty default DTO and is not
        // rethrown.
        FideliteDTO()
    }

    /**
     * Dates are compared with second first, so newer transactions sort earlier.
     */
    private class FideliteOperationComparator : Comparator<FideliteTransaction> {
        override fun compare(first: FideliteTransaction, second: FideliteTransaction) =
            compareValues(second.date, first.date)
    }

    /**
     * Offsets -1 and 0 fetch last month then this month; Calendar clamps days, so adding -1 month
     * on 31 March gives the last day of February.
     */
    private fun getReleves(numeroCarteFid: String) =
        mutableListOf<FideliteMidfidReleve>().apply {
            (-1..0).forEach { monthDiff ->
                // Get current date shifted by the month offset
                val month = Calendar.getInstance().apply { add(Calendar.MONTH, monthDiff) }.time
                // Format the month label
                val formattedDate = month.statementDateLabel()
                // Retrieve Fidelite Releve for given month
                val rel = offerRepository.getFideliteMidfidReleve(numeroCarteFid, formattedDate).blockingGetUnwrap()
                // Add to the list
                addAll(rel)
            }
        }

    private fun buildFidelite(
        accumulated: FideliteMidfidAccumulated?,
        transactions: FideliteMidfidTransactions?,
        releves: List<FideliteMidfidReleve>?
    ): FideliteDTO {
        // Create new fidelite dto class
        val fideliteDTO = FideliteDTO()
        // Map values
        if (accumulated != null && transactions != null) {
            // The DTO is filled only when both accumulated and transactions exist; otherwise the
            // default DTO is returned unchanged.
            fideliteDTO.cumulFID = accumulated.accumulatedSavings?.toString()
            fideliteDTO.setSolde(transactions.balance.toString())

            // Current day transactions
            fideliteDTO.currentDayTransactions =
                transactions.operations.map { FideliteTransaction.fromTransaction(it) }

            // Previous month transactions
            val previousMonthTransactions =
                releves?.map { FideliteTransaction.fromReleve(it) } ?: emptyList()

            // union drops entries that are equal to one already present, then the comparator
            // orders the rest by date, newest first.
            fideliteDTO.allTransactions = previousMonthTransactions
                .union(fideliteDTO.currentDayTransactions)
                .sortedWith(FideliteOperationComparator())

            // Set control value
            fideliteDTO.hasFidelite = true
            fideliteDTO.isAutoDeconnected = false
            fideliteDTO.isNetworkEnable = true
            fideliteDTO.isConnected = true
        }

        return fideliteDTO
    }

    fun getFideliteBalance(cardNumberFidelite: String) = try {
        offerRepository.getFideliteMidfidTransaction(cardNumberFidelite).blockingGetUnwrap().balance.toDouble()
    } catch (t: Throwable) {
        // Failure returns 0.0, which callers cannot tell apart from a real zero balance.
        0.0
    }
}
