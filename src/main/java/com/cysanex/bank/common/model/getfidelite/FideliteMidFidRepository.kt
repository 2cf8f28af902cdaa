/*
 * Loads loyalty data through a MidfidRetriever and builds a FideliteDTO from it. fetchFidelite
 * blocks the calling thread and resets the retriever's session and cache. It then fetches the
 * accumulated savings, the transaction and balance document, and two months of statement
 * operations, and converts them. The caller's Bundle carries the request parameters, and its
 * "search" entry is overwritten while the statements are fetched. getSoldFromBalance is a lighter
 * blocking call that reads only the balance.
 */
package com.cysanex.bank.common.model.getfidelite

import android.os.Bundle
import com.cysanex.bank.common.ext.DateFormatter
import com.cysanex.bank.common.retriever.MidfidRetriever
import com.cysanex.bank.hub.fidelite.data.FideliteDTO
import com.cysanex.bank.hub.fidelite.data.FideliteOperationDTO
import kotlinx.coroutines.runBlocking
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class FideliteMidFidRepository(private val fideliteMidfidRetriever: MidfidRetriever) {

    /**
     * Blocks the caller until all requests and the conversion have finished.
     */
    fun fetchFidelite(bundle: Bundle): FideliteDTO = runBlocking {
        fideliteMidfidRetriever.resetSession()

        fideliteMidfidRetriever.resetCache()



        val accumulated = fideliteMidfidRetriever.fetchAccumulated(bundle).document.proxyResult

        val solde = fideliteMidfidRetriever.fetchTransaction(bundle).document.proxyResult


        val releve = fetchEReleve(bundle)
        convertToFideliteDTO(accumulated, solde, releve)
    }

    // Collects the statement operations of the previous month and of the current month
    private suspend fun fetchEReleve(bundle: Bundle): ArrayList<MidfidReleveOperationDTO> {
        val operations = ArrayList<MidfidReleveOperationDTO>()

        operations.run {

            var i = 0
            // The first request uses offset -1, the previous month; the loop then switches to
            // offset 0 once, so exactly two statement requests are made.
            bundle.putString("search", getDateEncode(-1))
            do {

                // A null statement at any level adds nothing instead of failing.
                operations.addAll(
                    fideliteMidfidRetriever.fetchReleve(bundle).document.proxyResult?.releve?.mObject.orEmpty()
                )
                // The retriever cache is cleared after each statement request, before the search
                // value changes.
                fideliteMidfidRetriever.clearCache()

                if (i > 0)
                    break
                // i++ passes 0 and leaves i at 1, which makes the next pass break after its fetch.
                bundle.putString("search", getDateEncode(i++))

            } while (true)
        }
        return operations
    }

    private fun getDateEncode(month : Int) : String
    {
        val calendar = Calendar.getInstance()
        // Calendar.add rolls the year over, so -1 in January gives December of the previous year.
        calendar.add(Calendar.MONTH, month)
        val currentMonthDate: Date = calendar.getTime()
        return DateFormatter.encodeDate(currentMonthDate)
    }


    fun getSoldFromBalance(bundle: Bundle): Double = runBlocking {
        fideliteMidfidRetriever.clearCache()

        val solde = fideliteMidfidRetriever.fetchTransaction(bundle).document.proxyResult

        // Returns 0.0 when any link of the response chain is null.
        solde?.transaction?.mObject?.balances?.balance?.toDouble() ?: 0.0
    }

    private fun convertToFideliteDTO(accumulated: MidfidAccumulatedDTO?, solde: MidfidTransactionDTO?, releve: ArrayList<MidfidReleveOperationDTO>): FideliteDTO {
        val fidelite = FideliteDTO()
        // If either document is missing, the DTO keeps its defaults and none of the loaded or
        // connected flags are set.
        if(accumulated != null && solde != null){
            fidelite.setAccumulatedSavings(accumulated.accumulated.mObject?.accumulatedSavings?.toString())

            fidelite.setBalance(solde.transaction?.mObject?.balances?.balance?.toFloat()?.toString())
            fidelite.setCurrentDayTransaction(solde.transaction?.mObject?.transactions?.map { FideliteOperationDTO.fromTransaction(it) } ?: emptyList())

            val operations = ArrayList<FideliteOperationDTO>(releve.size)
            for (item in releve) {
                operations.add(FideliteOperationDTO.fromReleveOperation(item))
            }
            fidelite.setOperations(operations)

            // The current day's transactions are appended to the statement operations, and the
            // merged list is then sorted newest first by operationDate.
            fidelite.setOperations(fidelite.getOperations()?.let { it.toMutableList().apply { addAll(fidelite.getCurrentDayTransaction()) } })

            fidelite.setOperations(fidelite.getOperations()?.sortedByDescending { it.operationDate() })

            fidelite.setDataLoaded(true)
            fidelite.setAutoDeconnected(false)
            fidelite.setNetworkEnable(true)
            fidelite.setConnected(true)
        }
        return fidelite
    }
}
