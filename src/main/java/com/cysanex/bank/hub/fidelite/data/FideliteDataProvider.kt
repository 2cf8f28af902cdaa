/*
 * Produces a FideliteDTO for the current user's card through the DataProvider interface, using a
 * UserRetriever and a FideliteService injected from a per-instance Koin scope. getData checks the
 * user, the account and card availability, then picks the holder card type with the same matching
 * rules as FideliteBundleLoader. An empty DTO is returned when any check fails, and otherwise the
 * result of calling the service with the built card code.
 */
package com.cysanex.bank.hub.fidelite.data

import android.content.Context
import com.cysanex.bank.business.models.user.User
import com.cysanex.bank.business.services.FideliteService
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.interfaces.DataProvider
import com.cysanex.bank.common.manager.BaseManager
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.utils.AppUtils
import org.koin.core.scope.Scope

class FideliteDataProvider(applicationContext: Context?) :
    BaseManager(applicationContext),
    DataProvider {
    /**
     * This must be declared before the delegated properties, because their initialisers call
     * getKoinScope during construction.
     */
    private val scope = ScopeHolder()
    /**
     * The dependency is resolved lazily from this instance's scope on first access.
     */
    val retriever: UserRetriever by getKoinScope().inject()
    val service: FideliteService by getKoinScope().inject()

    /** Returns the holder card type of the user's card matching the account number. */
    fun findCardType(user: User, accountNumber: String): String? {
        val card = user.cards.firstOrNull { it.accountNumber.equals(accountNumber, ignoreCase = true) }
            ?: return null
        return if (user.componentCode != 1) {
            card.holder2CardType
        } else {
            card.holder1CardType
        }
    }

    /**
     * Always reports that no data is held.
     */
    override fun hasData(): Boolean = false

    override fun getData(): FideliteDTO {
        val user = retriever.getUser()
        val accountNumber = retriever.getCardAccountNumber()
        // Returns an empty DTO when the user or the account number is null, or when the retriever
        // reports no card for the account.
        if (user == null || accountNumber == null || !retriever.hasCardForAccount()) return FideliteDTO()
        val cardType = findCardType(user, accountNumber)
        if (cardType == null || !AppUtils.isSupportedCardType(cardType)) return FideliteDTO()
        // The card code is built the same way as in resolveFidelityAccount.
        return service(AppUtils.buildCardCode(cardType, accountNumber))
    }

    fun getKoinScope(): Scope = scope.scope
}
