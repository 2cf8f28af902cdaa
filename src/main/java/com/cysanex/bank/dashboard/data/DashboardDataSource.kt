/*
 * Builds the dashboard's DashboardData on the first getData call and keeps it for later calls on
 * the same instance. The connected user's flags and names are copied first. Product data is then
 * loaded: last operations and credit pass transfer for card holders, then savings, loyalty
 * balance, account label and payment fractions. Each sub-load that returns a message copies its
 * message and connection flags onto the shared result, so the last such load overwrites earlier
 * ones. A client holding no product at all has the user cleared and gets an access denied message.
 */
package com.cysanex.bank.dashboard.data

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.models.user.User
import com.cysanex.bank.business.services.FideliteService
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.interfaces.DataProvider
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.common.utils.AppUtils
import com.cysanex.bank.hub.carteetcreditpass.dernieresoperations.data.LastOperationsRetriever
import com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data.CreditPassDataSource
import com.cysanex.bank.hub.common.manager.SavingsTransferFactory
import com.cysanex.bank.paymentfraction.data.PaymentFractionDataSource
import org.koin.core.scope.Scope

/**
 * Classe qui charge les datas du dashboard
 */

class DashboardDataSource(val appContext: Context) : LastOperationsRetriever(appContext), DataProvider {

    /**
     * Set only at the end of getData. A result built without a user is not stored here, so the
     * next call rebuilds it.
     */
    private var cachedData: DashboardData? = null

    private val scopeHolder: ScopeHolder = ScopeHolder()
    private val koinScope: Scope
        get() = scopeHolder.scope

    /**
     * Both dependencies are injected lazily from the scope held by scopeHolder.
     */
    private val saveManager: SharedPrefsStore by koinScope.inject()
    private val businessService: FideliteService by koinScope.inject()

    override fun hasData(): Boolean {
        return cachedData != null
    }

    override fun getData(): DashboardData {
        if(cachedData != null) {
            return cachedData as DashboardData  // Renvoie les données sauvegardées
        }

        val dashboardData = DashboardData()
        val user = connectionRetriever.user

        // Returns early without caching, so a later call after login builds the full data.
        if (user == null) {
            dashboardData.isConnected = false
            return dashboardData
        }

        val crscUser = connectionRetriever.isCrscCard
        dashboardData.hasCreditPass = crscUser

        val loyaltyUser = connectionRetriever.hasCardForAccount()
        dashboardData.loyaltyCard = loyaltyUser

        val savingExisting = user.savingExisting
        dashboardData.savingExisting = savingExisting

        dashboardData.title = user.defaultTitle
        dashboardData.firstName = user.defaultFirstName
        dashboardData.lastName = user.defaultLastName

        dashboardData.isConnected = true
        dashboardData.userCredits = connectionRetriever.panoramaUserCredits

        // Last operations and transfer data are only loaded when the client has a loyalty card or
        // is a credit pass holder.
        if (loyaltyUser || crscUser) {
            applyLastOperations(dashboardData)
            applyTransferData(CreditPassDataSource(appContext, true), dashboardData)
        }

        applySavingsData(savingExisting, dashboardData)
        applyLoyaltyBalance(user, dashboardData)

        // The label is looked up by the stored user id. A null result leaves accountLabel unset.
        DashboardDataManager(appContext).fetchData(saveManager.userId)?.let { label ->
            dashboardData.accountLabel = label
        }

        // Cached before denyAccess and the payment fractions step. Both change this same object,
        // so later calls also receive the denied state and the fractions.
        cachedData = dashboardData
        // Access is denied only when all four checks fail: no savings account, no loyalty card, no
        // credit pass and an empty credit list.
        if (!savingExisting && !loyaltyUser && !crscUser && connectionRetriever.panoramaUserCredits.isEmpty()) {
            denyAccess(dashboardData)
        }

        applyPaymentFractions(dashboardData)

        return dashboardData
    }

    private fun applyLoyaltyBalance(user: User, dashboardData: DashboardData) {
        // The balance stays null unless the user has a loyalty card and getCardType finds a
        // matching card.
        if (user.hasLoyaltyCard) {
            getCardType(connectionRetriever)?.let { cardNumber ->
                val hashedNumber = AppUtils.buildCardCode(cardNumber, connectionRetriever.cardAccountNumber)
                dashboardData.loyaltyBalance = businessService.getFideliteBalance(hashedNumber)
            }
        }
    }

    private fun applySavingsData(savingExisting: Boolean, dashboardData: DashboardData) {
        if (savingExisting) {
            val factory = SavingsTransferFactory(appContext)
            val ficheCompte = factory.allTransferData

            // Flags are copied only when the savings result has a message. The DTO itself is
            // stored even when it is null.
            if (ficheCompte != null && ficheCompte.message != null) {
                dashboardData.message = ficheCompte.message
                dashboardData.isConnected = ficheCompte.isConnected
                dashboardData.isAutoDeconnected = ficheCompte.isAutoDeconnected
                dashboardData.isNetworkEnable = ficheCompte.isNetworkEnable
            }
            dashboardData.savingsDeposit = ficheCompte
        }
    }

    private fun applyLastOperations(dashboardData: DashboardData) {
        val lastOps = loadLastOperations()
        if (lastOps != null) {
            if (lastOps.message != null) {
                dashboardData.message = lastOps.message
                dashboardData.isConnected = lastOps.isConnected
                dashboardData.isAutoDeconnected = lastOps.isAutoDeconnected
                dashboardData.isNetworkEnable = lastOps.isNetworkEnable
            }
            dashboardData.lastOpsDTO = lastOps
        }
    }

    private fun applyPaymentFractions(dashboardData: DashboardData) {
        // Payment fractions are only loaded when the store reports EDTS data.
        if (saveManager.hasEdts()) {
            dashboardData.paymentFractions = PaymentFractionDataSource(context).loadPaymentFractions()
        }
    }

    private fun applyTransferData(source: CreditPassDataSource, dashboardData: DashboardData) {
        val creditPassData = source.loadData()

        // The same copy rule as for savings: only a result with a message overrides the connection
        // state.
        if (creditPassData != null && creditPassData.message != null) {
            dashboardData.message = creditPassData.message
            dashboardData.isConnected = creditPassData.isConnected
            dashboardData.isAutoDeconnected = creditPassData.isAutoDeconnected
            dashboardData.isNetworkEnable = creditPassData.isNetworkEnable
        }

        dashboardData.purchaseTransfer = creditPassData
    }

    private fun getCardType(retriever: UserRetriever): String? {
        val cardNumber = retriever.cardAccountNumber
        val user = retriever.user
        val cardType = user?.componentCode

        val cards = user?.cards ?: return null
        // The card account number is compared ignoring case. No matching card gives null.
        val cardInfo = cards.firstOrNull { card -> card.accountNumber.equals(cardNumber, true) } ?: return null

        // A componentCode of 1 selects holder1CardType. Any other value, null included, selects
        // holder2CardType.
        return when(cardType) {
            1 -> cardInfo.holder1CardType
            else ->  cardInfo.holder2CardType
        }
    }

    private fun denyAccess(dashboardData: DashboardData) {
        // Clears the user held by the retriever, then marks the result disconnected.
        connectionRetriever.clearUser()
        dashboardData.isConnected = false
        dashboardData.message = context.resources.getString(R.string.access_denied)
    }
}
