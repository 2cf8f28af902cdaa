/*
 * Routes an incoming deep link to a screen and then closes itself, because it has no layout of its
 * own. The target string comes from the https link path matched against app-link string resources,
 * or from AppInfoHelper for other schemes. onResume registers with EventBus before calling
 * navigate, so events raised by the PassWin request reach the subscriber methods, and onPause
 * unregisters. Most targets start their screen and finish at once. The offer detail target waits
 * for a PassWinDetailReceived event before it opens its screen and finishes.
 */
package com.cysanex.bank.common.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.cysanex.bank.R
import com.cysanex.bank.AccountGraphArgs
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.event.ErrorEvent
import com.cysanex.bank.common.event.PassWinDetailReceived
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.common.interactor.passwin.PassWinInteractor
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.ereleve.EReleveActivity
import com.cysanex.bank.expressfinance.ExpressFinanceActivity
import com.cysanex.bank.help.HelpAssistanceActivity
import com.cysanex.bank.hub.multiepargne.AccountMode
import com.cysanex.bank.hub.multiepargne.NewHubMultiEpargneActivity
import com.cysanex.bank.passwin.offres.DetailsOffresPassWinPagerActivity
import com.cysanex.bank.passwin.offres.OffresPassWinMobileActivity
import com.cysanex.bank.passwin.offres.OffresPassWinTabletActivity
import com.cysanex.bank.prehome.PrehomeActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NavigationActivity : BaseActivity() {

    /**
     * Returns 0 because the activity only dispatches and draws nothing.
     */
    override fun getLayoutResId(): Int {
        return 0 // no layout
    }

    /**
     * Returns true for the help, offer list and notification settings targets whatever the base
     * class decides, so onResume navigates straight away; other targets follow the base class
     * answer.
     */
    override fun openConnectScreen(): Boolean {
        val host = resolveTarget(isHttpsIntent)
        return when (host) {
            "help",
            "liste_offres_PASS_Win",
            "notification_settings" -> true
            else -> super.openConnectScreen()
        }
    }

    /**
     * Request code 1 or any RESULT_OK reruns navigate, which resolves the target again from the
     * same intent; other results go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (1 == requestCode || RESULT_OK == resultCode) {
            navigate()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Left empty, so this dispatcher does no session refresh of its own.
     */
    override fun refreshSessionData() {}

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Registering before navigate lets a PassWinDetailReceived posted during the detail request
     * find this subscriber.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        if (openConnectScreen()) {
            navigate()
        }
    }

    fun navigate() {
        val isHttpsIntent = isHttpsIntent
        val navigationTarget = resolveTarget(isHttpsIntent)
        if (navigationTarget != null) {
            // A known target is opened without finishing here; anything else finishes
            when (navigationTarget) {
                "Ereleve_Liste" -> { openEReleveList(isHttpsIntent); return }
                "Ereleve_Selection_Compte" -> { openEReleveSavings(); return }
                "virementpass_selectionmontant" -> { openExpressFinance(); return }
                "details_offres_PASS_Win" -> { openPassWinDetail(); return }
                "help" -> { openHelpAssistance(); return }
                "liste_offres_PASS_Win" -> { openPassWinOffers(); return }
                "notification_settings" -> { openNotificationSettings(); return }
            }
        }
        // Null or unknown targets finish here. The other targets finish themselves; the detail
        // target does so when PassWinDetailReceived arrives, or at once without a usable pdt.
        finish()
    }

    /**
     * True only when the intent data scheme is https, ignoring case; a missing uri gives false.
     */
    val isHttpsIntent: Boolean
        get() {
            val uri = intent.data
            return HTTPS_SCHEME.equals(uri?.scheme, ignoreCase = true)
        }

    /**
     * For https links the uri path goes through mapLinkToTarget, and a missing or unmatched path
     * yields null; for other links the host comes from AppInfoHelper.
     */
    fun resolveTarget(isAppsIntent: Boolean): String? {
        val host = if (isAppsIntent) {
            val path = intent.data?.path
            path?.let { mapLinkToTarget(it) }
        } else {
            AppInfoHelper.getHostFromIntent(intent)
        }
        return host
    }

    /**
     * https links carry the account kind in productType and other links carry it in type. CREDIT
     * opens the card statement and EPARGNE the first eligible savings account, both compared
     * without case; any other value opens nothing, and the activity finishes either way.
     */
    fun openEReleveList(isAppsIntent: Boolean) {
        val uri = intent.data
        val savingAccountType = if (isAppsIntent) {
            uri?.getQueryParameter(QUERY_PRODUCT_TYPE)
        } else {
            uri?.getQueryParameter(QUERY_TYPE)
        }
        
        if (savingAccountType != null && ACCOUNT_TYPE_CREDIT.equals(savingAccountType, ignoreCase = true)) {
            openEReleveCredit()
        } else if (ACCOUNT_TYPE_EPARGNE.equals(savingAccountType, ignoreCase = true)) {
            openFirstSavingEReleve()
        }
        finish()
    }

    /**
     * Builds the AccountGraphArgs bundle from the CECP product type and the user's card account
     * number, then starts EReleveActivity through the base class with code 2.
     */
    fun openEReleveCredit() {
        val accountNumber = UserRetriever.getInstance().cardAccountNumber
        val data = AccountGraphArgs.Builder(ProductType.CECP.toString(), accountNumber)
            .build()
            .toBundle()
        startActivityIfAllowed(EReleveActivity::class.java, data, 2)
    }

    /**
     * Walks the savings list past CECP and CAT entries and opens the statement for the first other
     * one. For example, types CECP, CAT, X stop at index 2 and use X's product type and account
     * number. A list holding only CECP and CAT entries opens nothing.
     */
    fun openFirstSavingEReleve() {
        try {
            val savingList = UserRetriever.getInstance().user.savings
            var firstSavingPosition = 0
            while (firstSavingPosition < savingList.size && 
                   (ProductType.CECP == savingList[firstSavingPosition].productType || 
                    ProductType.CAT == savingList[firstSavingPosition].productType)) {
                ++firstSavingPosition
            }
            if (firstSavingPosition < savingList.size) {
                val firstAccountProductId = savingList[firstSavingPosition].productType.toString()
                val firstAccountProductNumber = savingList[firstSavingPosition].accountNumber
                val data = AccountGraphArgs.Builder(firstAccountProductId, firstAccountProductNumber)
                    .build()
                    .toBundle()
                startActivityIfAllowed(EReleveActivity::class.java, data, 2)
            }
        } catch (e: NullPointerException) {
        }
    }

    /**
     * Starting prehome and the help screen as one stack leaves prehome underneath when the user
     * goes back.
     */
    fun openHelpAssistance() {
        val prehomeIntent = Intent(this, PrehomeActivity::class.java)
        val assistanceIntent = Intent(this, HelpAssistanceActivity::class.java)
        startActivities(arrayOf(prehomeIntent, assistanceIntent))
        finish()
    }

    fun openExpressFinance() {
        val prehomeIntent = Intent(this, PrehomeActivity::class.java)
        val expressFinance = Intent(this, ExpressFinanceActivity::class.java)
        startActivities(arrayOf(prehomeIntent, expressFinance))
        finish()
    }

    /**
     * Passes AccountMode.E_RELEVE under HUB_MULTIEPARGNE_MODE so the savings hub opens in its
     * statement mode, again on top of prehome.
     */
    fun openEReleveSavings() {
        val prehomeIntent = Intent(this, PrehomeActivity::class.java)
        val hubIntent = Intent(this, NewHubMultiEpargneActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putSerializable("HUB_MULTIEPARGNE_MODE", AccountMode.E_RELEVE)
            putExtras(bundle)
        }
        startActivities(arrayOf(prehomeIntent, hubIntent))
        finish()
    }

    /**
     * Tablets get the tablet offers screen and other devices get the mobile one, both without
     * extras and with code 2.
     */
    fun openPassWinOffers() {
        if (isTablet()) {
            startActivityIfAllowed(OffresPassWinTabletActivity::class.java, null, 2)
        } else {
            startActivityIfAllowed(OffresPassWinMobileActivity::class.java, null, 2)
        }
        finish()
    }

    /**
     * Reads cat and pdt from the link. A numeric pdt makes PassWinInteractor request the offer,
     * scoped to the category when cat is present, and the activity stays open for the answer
     * event. For example, pdt=42 with no cat calls selectOffer(42, ...).
     */
    fun openPassWinDetail() {
        val uri = intent.data
        val catName = if (uri != null) uri.getQueryParameter(QUERY_PARAM_OFFER_CAT) else null
        val offerId = if (uri != null) uri.getQueryParameter(QUERY_PARAM_OFFER_PDT) else null
        val offerNumber = offerId?.toLongOrNull()
        if (offerNumber != null) {
            if (catName != null) {
                // A missing or non-numeric pdt value requests nothing and finishes.
                PassWinInteractor.create().selectCategoryOffer(catName, offerNumber, isSessionConnected)
            } else {
                PassWinInteractor.create().selectOffer(offerNumber, isSessionConnected)
            }
        } else {
            finish()
        }
    }

    fun openNotificationSettings() {
        // Android O and later open the app's own notification page through the package extra;
        // older versions open the app details page through a package: uri.
        val notificationIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Strings to Open Notification settings from Settings Screen
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:$packageName"))
        }
        // If no activity handles that intent, the general application settings screen opens
        // instead.
        try {
            startActivity(notificationIntent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Settings.ACTION_APPLICATION_SETTINGS))
        }
        finish()
    }

    /**
     * Requires an exact match between the whole path and each app-link resource, checked in order;
     * a path matching none returns null.
     */
    fun mapLinkToTarget(url: String): String? {
        return when {
            url == getString(R.string.appLink_virement) -> "virementpass_selectionmontant"
            url == getString(R.string.appLink_help) -> "help"
            url == getString(R.string.appLink_pass_win_liste) -> "liste_offres_PASS_Win"
            url == getString(R.string.appLink_pass_win_detail_offre) -> "details_offres_PASS_Win"
            url == getString(R.string.appLink_ereleve_Selection_Compte) -> "Ereleve_Selection_Compte"
            url == getString(R.string.appLink_ereleve_liste_epargne) -> "Ereleve_Liste"
            else -> null
        }
    }

    /**
     * Shows the error payload message in a popin on the main thread and leaves the activity open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exceptionRaised(exceptionRaised: ErrorEvent) {
        DialogHelper.showPopinMessage(this, exceptionRaised.payload.message)
    }

    /**
     * A row of -1 falls back to the offer list. Otherwise the row goes under PARCELABLE as a long:
     * tablets open the tablet offers screen with it, and phones open the detail pager with the
     * offer count added under REF_CLIENT_OR_NB_OFFRE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun passWinDetailReceived(passWinDetailReceived: PassWinDetailReceived) {
        val nbOffres = passWinDetailReceived.marketPlaceCatalog.passwinOffers.size
        val row = passWinDetailReceived.row
        if (row != -1) {
            val detailsBundle = Bundle()
            detailsBundle.putLong("PARCELABLE", row.toLong())
            if (isTablet()) {
                startActivityIfAllowed(
                    OffresPassWinTabletActivity::class.java, detailsBundle,
                    2
                )
            } else {
                detailsBundle.putInt("REF_CLIENT_OR_NB_OFFRE", nbOffres)
                startActivityIfAllowed(
                    DetailsOffresPassWinPagerActivity::class.java, detailsBundle,
                    2
                )
            }
        } else {
            openPassWinOffers()
        }
        finish()
    }

    /**
     * Holds the query keys, account kinds and scheme that the routing code compares against.
     */
    companion object {

        private val QUERY_TYPE = "type"
        private val QUERY_PARAM_OFFER_PDT = "pdt"
        private val QUERY_PARAM_OFFER_CAT = "cat"
        private val QUERY_PRODUCT_TYPE = "productType"
        private val ACCOUNT_TYPE_CREDIT = "CREDIT"
        private val ACCOUNT_TYPE_EPARGNE = "EPARGNE"
        private val HTTPS_SCHEME = "https"
    }
}
