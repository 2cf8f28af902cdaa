/*
 * Builds a loyalty data bundle for the current user's card by chaining reactive fetches from the
 * offer repository. resolveFidelityAccount finds the card that matches the account and its holder
 * card type, then turns a supported type into a card code, which loadFidelityBundle passes to
 * fetchBundleForAccount. That method zips accumulated savings, current transactions and two months
 * of statements from fetchMonthlyReleves. buildBundle then merges them into one FideliteDTO whose
 * combined list is sorted newest first. Location and unpaid-status streams are passed through from
 * their services.
 */
package com.cysanex.bank.hub.fidelite

import com.cysanex.bank.business.models.offers.FideliteMidfidAccumulated
import com.cysanex.bank.business.models.offers.FideliteMidfidReleve
import com.cysanex.bank.business.models.offers.FideliteMidfidTransactions
import com.cysanex.bank.business.models.pubapp.PubAppLocation
import com.cysanex.bank.business.models.user.User
import com.cysanex.bank.business.repositories.OfferRepository
import com.cysanex.bank.business.repositories.PubAppRepository
import com.cysanex.bank.business.services.UnpaidNoticeService
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.ext.statementDateLabel
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.utils.AppUtils
import com.cysanex.bank.hub.fidelite.data.FideliteDTO
import com.cysanex.bank.hub.fidelite.data.FideliteTransaction
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Calendar

class FideliteBundleLoader(
    private val userRetriever: UserRetriever,
    private val offerRepository: OfferRepository,
    private val unpaidService: UnpaidNoticeService,
    private val pubAppRepository: PubAppRepository
) : BaseViewModel() {

    // ============================================================
    // Orchestration helpers
    // ============================================================

    /** Assembles the final FideliteDTO from the three responses. */
    fun buildBundle(
        accumulated: FideliteMidfidAccumulated?,
        transactions: FideliteMidfidTransactions?,
        eReleve: List<FideliteMidfidReleve>?
    ): FideliteDTO {
        val fidelite = FideliteDTO()
        // If either required response is missing, a default DTO is returned and none of the flags
        // below are set.
        if (accumulated == null || transactions == null) return fidelite

        // cumulFID stays null when accumulatedSavings is null.
        fidelite.cumulFID = accumulated.accumulatedSavings?.toString()
        fidelite.solde = transactions.balance.toString()

        val currentDayTransactions = transactions.operations.map {
            FideliteTransaction.fromTransaction(it)
        }
        fidelite.currentDayTransactions = currentDayTransactions

        val historical = eReleve?.map { releve ->
            FideliteTransaction.fromReleve(releve)
        } ?: emptyList()

        // Historical entries come before current-day ones, and sortedWith is stable, so entries
        // with equal dates keep that order.
        fidelite.allTransactions = (historical + fidelite.currentDayTransactions)
            .sortedWith(NewestFirstComparator())

        fidelite.hasFidelite = true
        fidelite.isAutoDeconnected = false
        fidelite.isNetworkEnable = true
        fidelite.isConnected = true

        return fidelite
    }

    /** Fetches the RELEVE list for the previous and current months and merges them. */
    fun fetchMonthlyReleves(midfid: String): Single<List<FideliteMidfidReleve>> {
        // Calendar clamps the day when it moves back a month, so March 31 becomes the last day of
        // February.
        val previousDate = Calendar.getInstance()
        previousDate.add(Calendar.MONTH, -1)
        val previousMonthDate = previousDate.time.statementDateLabel()

        val currentDate = Calendar.getInstance().time.statementDateLabel()

        // zipWith emits only after both month requests succeed, with the previous month first, and
        // an error from either request fails the whole Single.
        return offerRepository.getFideliteMidfidReleve(midfid, previousMonthDate)
            .zipWith(offerRepository.getFideliteMidfidReleve(midfid, currentDate)) { previousEReleve, currentMonthReleve ->
                previousEReleve + currentMonthReleve
            }
    }

    /** Fetches accumulated savings, transactions and statements, then combines them. */
    fun fetchBundleForAccount(midfid: String): Single<FideliteDTO> {
        // This runs when the method is called, not when the returned Single is subscribed, and it
        // is not part of the zipped chain.
        offerRepository.refreshFidelite()
        return Single.zip(
            offerRepository.getFideliteMidfidAccumulated(midfid),
            offerRepository.getFideliteMidfidTransaction(midfid),
            fetchMonthlyReleves(midfid)
        ) { fideliteMidfidAccumulated, fideliteMidfidTransactions, eReleve ->
            buildBundle(fideliteMidfidAccumulated, fideliteMidfidTransactions, eReleve)
        }
    }

    /** Returns the holder card type of the user's card matching the account number. */
    fun findCardType(user: User, accountNumber: String): String? {
        // The account match ignores case, and if several cards match, the first one wins.
        val card = user.cards.firstOrNull { it.accountNumber.equals(accountNumber, ignoreCase = true) }
            ?: return null
        // The first holder's card type is used only when componentCode equals 1, and the second
        // holder's otherwise.
        return if (user.componentCode != 1) {
            card.holder2CardType
        } else {
            card.holder1CardType
        }
    }

    /** Resolves the active fidelity account from the user's card. */
    fun resolveFidelityAccount(): String? {
        val user = userRetriever.getUser()
        val accountNumber = userRetriever.getCardAccountNumber()
        // Returns null when no card matches the account or the matching card has no type for the
        // chosen holder.
        val cardType = findCardType(user, accountNumber) ?: return null

        return if (AppUtils.isSupportedCardType(cardType)) {
            AppUtils.buildCardCode(cardType, accountNumber)
        } else {
            null
        }
    }

    fun loadFidelityBundle(): Single<FideliteDTO> {
        // Without a resolved account no fetch is made, and subscribers receive this error.
        val midfid = resolveFidelityAccount() ?: return Single.error(Exception("FidelityBundle is null"))
        return fetchBundleForAccount(midfid)
    }

    fun getPubAppLocation(): Maybe<PubAppLocation> = pubAppRepository.getPubAppLocation(39)

    fun observeUnpaidStatus(): Completable = unpaidService.observeUnpaidStatus()

    // ============================================================
    // Comparators
    // ============================================================

    private class NewestFirstComparator : Comparator<FideliteTransaction> {
        // The arguments are swapped so that later dates sort first.
        override fun compare(a: FideliteTransaction, b: FideliteTransaction): Int =
            compareValues(b.date, a.date)
    }
}
