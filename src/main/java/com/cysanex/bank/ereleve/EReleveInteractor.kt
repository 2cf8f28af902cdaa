/*
 * Loads the statement list for one account through chained network calls, and fetches single
 * documents. fetchEReleves first asks for the latest publication date and sends it in a first list
 * request. computeDisplay filters that response and, when the last kept entry is inactive, records
 * its month and year as the oldest bound of the range. A second list request built from that range
 * may then append one more entry to the same list. Both list responses can overwrite the token
 * holder, the second only when it has items.
 */
package com.cysanex.bank.ereleve

import android.os.Bundle
import com.cysanex.bank.common.model.getlistereleve.DocsResDTO
import com.cysanex.bank.common.model.getlistereleve.EReleveDTO
import com.cysanex.bank.common.model.getlistereleve.EReleveListDTO
import com.cysanex.bank.common.reactive.OptionalStateHolder
import com.cysanex.bank.ereleve.data.EReleveRepository
import com.cysanex.bank.ereleve.model.EReleveDate
import com.cysanex.bank.ereleve.model.EReleveDateRange
import com.cysanex.bank.ereleve.model.EReleveInfo
import com.cysanex.bank.ereleve.model.EReleveType
import com.cysanex.bank.ereleve.model.EReleveTypeHelper
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.Calendar
import java.util.Date

class EReleveInteractor(
        private val eReleveRepository: EReleveRepository
) {
    /**
     * Holds the token from the most recent list response that set it; later responses overwrite
     * it.
     */
    private val tokenSubject = OptionalStateHolder<String>()


    fun fetchEReleves(accountNumber: String, accountType: String): Single<EReleveInfo> {
        return fetchDateRange(accountType).flatMap { timeRange ->
            fetchLastPublicationDate(accountType, accountNumber, timeRange)
        }
    }

    private fun fetchLastPublicationDate(
        accountType: String,
        accountNumber: String,
        timeRange: EReleveDateRange
    ): SingleSource<EReleveInfo> {
        // The pair from computeDisplay holds the list so far and the range, possibly given an
        // oldest date, which shapes the second request.
        return loadEReleves(accountType, buildLastPubBundle(accountNumber, accountType, timeRange), timeRange)
            .flatMap { (display, range) ->
                fetchDisplay(buildDocumentBundle(accountNumber, accountType, range), display)
            }
    }

    private fun fetchDisplay(bundle: Bundle, initialDisplay: EReleveInfo): Single<EReleveInfo> {
        return eReleveRepository.getEReleveList(bundle)
            .map { eRelevesDto ->
                with(eRelevesDto) {
                    // A null item list counts as empty, leaving both the display and the token
                    // unchanged.
                    val items = item.orEmpty()
                    if (items.isNotEmpty()) {
                        tokenSubject.setValue(token)
                        // Only the first entry of this response is kept; add at index size appends
                        // it after the first request's entries, changing initialDisplay's list in
                        // place.
                        val lastItem = items[0]
                        initialDisplay.eReleves.add(initialDisplay.eReleves.size, lastItem)
                    }
                }
                // The same EReleveInfo instance from the first request is returned, whether or not
                // an entry was added.
                initialDisplay
            }
    }

    private fun fetchDateRange(type: String): Single<EReleveDateRange> {
        val typeName = EReleveTypeHelper.resolveType(type).value
        // The returned month is shifted up by one before it is stored, so a month of 4 becomes 5;
        // the year is copied as is.
        return eReleveRepository.getDateLastPub(typeName)
            .map { date ->
                EReleveDateRange(
                    latest = EReleveDate(date.month + 1, date.year)
                )
            }
    }

    private fun buildLastPubBundle(accountNumber: String, accountType: String, timeRange: EReleveDateRange) =
        Bundle().apply {
            with(EReleveTypeHelper) {
                putString("ID_COMPTE", maskAccountNumber(accountNumber, accountType))
                putString("TYPE_RELEVE", resolveTypeName(accountType))
                // Without a latest date, the request carries only the account id and the statement
                // type.
                timeRange.latest?.let { date ->
                    putString("LAST_DATE_PUB_YEAR", "${date.year}")
                    putString("LAST_DATE_PUB_MONTH", "${date.month}")
                }
            }
        }

    private fun buildDocumentBundle(accountNumber: String, accountType: String, timeRange: EReleveDateRange) =
        Bundle().apply {
            with(EReleveTypeHelper) {
                putString("ID_COMPTE", maskAccountNumber(accountNumber, accountType))
                putString("TYPE_RELEVE", resolveTypeName(accountType))
                // oldest is set only when computeDisplay found an inactive last entry; otherwise
                // this bundle holds just the id and type, yet the second request is still sent.
                timeRange.oldest?.let { date ->
                    putString("YEAR", "${date.year}")
                    // The same year and month are written under both key pairs.
                    putString("LAST_DATE_PUB_YEAR", "${date.year}")
                    putString("MONTH", "${date.month}")
                    putString("LAST_DATE_PUB_MONTH", "${date.month}")
                }
            }
        }

    private fun loadEReleves(
        accountType: String,
        bundle: Bundle,
        timeRange: EReleveDateRange
    ): Single<Pair<EReleveInfo, EReleveDateRange>> {
        return eReleveRepository.getEReleveList(bundle)
                .map { eRelevesDto -> computeDisplay(accountType, timeRange, eRelevesDto) }
    }


    private fun computeDisplay(
            accountType: String,
            timeRange: EReleveDateRange,
            eRelevesDto: EReleveListDTO): Pair<EReleveInfo, EReleveDateRange> {
        // The filtered list keeps the response's order, so last() below is the final entry as
        // returned, not the newest by date.
        val display = eRelevesDto.filterPastItems().toMutableList()
        // The token is stored even when the filtered list is empty.
        tokenSubject.setValue(eRelevesDto.token)
        val eRelevesInfo = EReleveInfo(display, EReleveTypeHelper.resolveType(accountType))
        with(display) {
            if (isNotEmpty()) {
                val lastItem = last()
                // An inactive last entry of month 6, year Y gives oldest = EReleveDate(6, Y); an
                // active one leaves the range unchanged.
                if (!lastItem.isActive) {
                    return eRelevesInfo to timeRange.copy(
                            oldest = EReleveDate(lastItem.month, lastItem.year)
                    )
                }
            }
        }
        return eRelevesInfo to timeRange
    }

    // Keeps the documents newer than one year, and IFU documents whatever their date
    private fun EReleveListDTO.filterPastItems(): List<EReleveDTO> {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // Same day and month one year back, time of day kept; on 29 February the default lenient
        // calendar rolls over to 1 March.
        calendar.set(calendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        val oneYearAgo = calendar.time
        // An entry dated exactly at the cutoff instant is dropped, since the test is <=.
        return item.filterNot { it.date.time <= oneYearAgo.time && !it.periodeIsIfu() }
    }

    /**
     * Passes straight through to the repository, with no token handling or filtering.
     */
    fun fetchDocument(eReleveType: EReleveType, docId: String): Single<DocsResDTO> {
        return eReleveRepository.getDocs(eReleveType, docId)
    }
}
