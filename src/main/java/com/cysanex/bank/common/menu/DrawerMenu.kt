/*
 * Builds the side drawer for a BaseActivity. It looks up the drawer, its container and each menu
 * item by resource id, registers itself as click listener on every item, and activates the item
 * that matches the current activity. All of this is skipped unless menuEnabled is true. A click
 * resolves a target class, calls an activity method or shows a dialog; it then launches the target
 * with a "param_menu" extra and toggles the drawer. selectMenuItem rewrites the transfer item and
 * chooses where it leads.
 */
package com.cysanex.bank.common.menu

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.legacy.app.ActionBarDrawerToggle
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.cardhub.CardHubActivity
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.common.helper.SavingAccountBundleHelper
import com.cysanex.bank.common.utils.AnalyticsTrackers
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.contactaide.servicesdurgence.ServicesDUrgenceActivity
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.deposit.dialog.DepositDialogFragment
import com.cysanex.bank.expressfinance.ExpressFinanceActivity
import com.cysanex.bank.help.HelpAssistanceActivity
import com.cysanex.bank.hub.fidelite.FideliteActivity
import com.cysanex.bank.hub.multiepargne.AccountMode
import com.cysanex.bank.hub.multiepargne.NewHubMultiEpargneActivity
import com.cysanex.bank.offrespass.OffresPassActivity
import com.cysanex.bank.passwin.offres.OffresPassWinMobileActivity
import com.cysanex.bank.simulateurdepret.critere.SimulateurDePretCritereActivity
import com.cysanex.bank.storelocator.StoreLocatorActivity
import com.cysanex.bank.suividemandepret.SuiviDemandeDePretActivity

/**
 * Menu latéral, partagé par toutes les activités.
 */
class DrawerMenu(activity: BaseActivity, private val containerId: Int?, private val layoutId: Int?) : MenuActionListener, View.OnClickListener {

    /**
     * Keeps the toggle indicator in step after configuration changes; skipped when the menu is
     * disabled.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (menuEnabled) {
            drawerToggle?.onConfigurationChanged(newConfig)
        }
    }

    private var analyticsTracker = AnalyticsTrackers.getPowerTagTracker(PowerTagScreen.MENU)

    /**
     * Chosen through selectMenuItem; each mode sets both the transfer label and the activity it
     * opens.
     */
    enum class MenuMode {
        CREDIT_PASS,
        EPARGNE,
        CRSC
    }

    private val activity: BaseActivity = activity

    private var drawerLayout: DrawerLayout? = null
    private var drawerContainer: LinearLayout? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var espaceClientView: View? = null
    private var offresPassView: View? = null
    private var offresPassWinView: View? = null
    private var simulateurView: View? = null
    private var suiviView: View? = null
    private var contactView: View? = null
    private var urgenceView: View? = null
    private var findAgencyView: View? = null
    private var fideliteView: View? = null
    private var transferView: CustomFontTextView? = null
    /**
     * Until selectMenuItem runs, the transfer item leads to ExpressFinanceActivity.
     */
    private var targetActivity: Class<*>? = ExpressFinanceActivity::class.java
    private var myCardView: View? = null


    /**
     * Declared above the init block because Kotlin runs initializers in source order; if init came
     * first it would read false and never build the menu. True only when a layout id was given and
     * that view exists in the activity's current layout.
     */
    private val menuEnabled = layoutId != null && activity.findViewById<View>(layoutId) != null

    init {
        if (menuEnabled) {
            // bindViews and highlightCurrentItem use the fields that initViews fills; views not
            // found stay null and are skipped through ?.
            initViews(containerId, layoutId)
            bindViews()
            highlightCurrentItem()
        }
    }

    override fun setMenuEnabled(enabled: Boolean) {
        // Shows or hides the card item only; menuEnabled is unaffected.
        myCardView?.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun closeMenu() {
        if (menuEnabled) {
            // Only resyncs the toggle indicator with the drawer's current state.
            drawerToggle?.syncState()
        }
    }

    override fun setBackVisible(visible: Boolean) {
        fideliteView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSearchVisible(visible: Boolean?) {
        // The argument controls the pass-win item; a null argument throws NullPointerException at
        // !!.
        updateMenuVisibility(visible!!)
    }

    /**
     * Opens the drawer when [visible] is true, otherwise toggles it.
     */
    override fun setNotificationsVisible(visible: Boolean?) {
        if (menuEnabled) {
            val container = drawerContainer ?: return
            // Example: visible true always opens; visible false closes an open drawer but opens a
            // closed one. With no DrawerLayout the first branch runs and is a no-op. A null
            // container returns before any change.
            if (visible != true && (drawerLayout == null || drawerLayout!!.isDrawerOpen(container))) {
                drawerLayout?.closeDrawer(container)
            } else {
                drawerLayout?.openDrawer(container)
            }
        }
    }

    override fun selectMenuItem(mode: DrawerMenu.MenuMode) {
        // CREDIT_PASS and CRSC both lead to ExpressFinanceActivity and differ only in label;
        // EPARGNE leads to NewHubMultiEpargneActivity.
        targetActivity = when (mode) {
            DrawerMenu.MenuMode.CREDIT_PASS -> {
                setTransferItem(R.string.home_virement_credit_pass, R.drawable.menu_mobile_item_icon_virement)
                ExpressFinanceActivity::class.java
            }
            DrawerMenu.MenuMode.EPARGNE -> {
                setTransferItem(R.string.home_versement_epargne, R.drawable.menu_mobile_item_icon_virement)
                NewHubMultiEpargneActivity::class.java
            }
            DrawerMenu.MenuMode.CRSC -> {
                setTransferItem(R.string.home_crsc, R.drawable.menu_mobile_item_icon_virement)
                ExpressFinanceActivity::class.java
            }
        }
    }

    private fun hidePassWinItem() {
        offresPassWinView?.visibility = View.GONE
    }

    private fun bindViews() {
        // Null entries are skipped, so items missing from a layout stay inert.
        val viewsToListen = arrayOf(espaceClientView, transferView, offresPassView, offresPassWinView, simulateurView, suiviView, contactView, urgenceView, findAgencyView, fideliteView, myCardView)
        for (view in viewsToListen) {
            view?.setOnClickListener(this)
        }
    }

    private fun highlightCurrentItem() {
        // At most one item is activated; the contact, transfer and card items are never
        // highlighted here.
        when (activity) {
            is DashBoardActivity -> espaceClientView?.isActivated = true
            is OffresPassActivity -> offresPassView?.isActivated = true
            is OffresPassWinMobileActivity -> offresPassWinView?.isActivated = true
            is SimulateurDePretCritereActivity -> simulateurView?.isActivated = true
            is SuiviDemandeDePretActivity -> suiviView?.isActivated = true
            is ServicesDUrgenceActivity -> urgenceView?.isActivated = true
            is StoreLocatorActivity -> findAgencyView?.isActivated = true
            is FideliteActivity -> fideliteView?.isActivated = true
        }
    }

    private fun initViews(containerId: Int?, layoutId: Int?) {
        // menuEnabled guarantees this view exists; if it is not a DrawerLayout, the cast throws
        // ClassCastException.
        drawerLayout = layoutId?.let { activity.findViewById<View>(it) as DrawerLayout? }
        drawerContainer = containerId?.let { activity.findViewById<View>(it) as LinearLayout? }

        // A new toggle is created on each call, so onResume replaces the one created in init; it
        // notifies the activity every time the drawer opens.
        drawerToggle = object : ActionBarDrawerToggle(activity, drawerLayout, R.drawable.ic_launcher, 0, 0) {

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                activity.onDrawerMenuToggled()
            }
        }

        drawerLayout?.setDrawerListener(drawerToggle)

        espaceClientView = activity.findViewById<View>(R.id.menu_mobile_espace_client) as CustomFontTextView?
        transferView = activity.findViewById<View>(R.id.menu_mobile_transfer) as CustomFontTextView?
        offresPassView = activity.findViewById<View>(R.id.menu_mobile_offres_pass) as CustomFontTextView?
        offresPassWinView = activity.findViewById<View>(R.id.menu_mobile_offres_pass_win) as CustomFontTextView?
        activity.findViewById<View>(R.id.menu_pass_win) as LinearLayout?
        simulateurView = activity.findViewById<View>(R.id.menu_mobile_simulateur_de_pret) as CustomFontTextView?
        suiviView = activity.findViewById<View>(R.id.menu_mobile_suivi_de_demande) as CustomFontTextView?
        contactView = activity.findViewById<View>(R.id.menu_mobile_contact_et_aide) as CustomFontTextView?
        urgenceView = activity.findViewById<View>(R.id.menu_mobile_service_d_urgence) as CustomFontTextView?
        findAgencyView = activity.findViewById<View>(R.id.menu_mobile_findagency) as CustomFontTextView?
        fideliteView = activity.findViewById<View>(R.id.menu_mobile_fidelite) as CustomFontTextView?
        myCardView = activity.findViewById<View>(R.id.menu_mobile_my_card) as CustomFontTextView?
    }

    private fun prepareTargetActivity(bundle: Bundle): Class<*>? {
        // Returns null, and nothing is launched, when no target is set or the target is the
        // dashboard, which is opened directly instead.
        if (targetActivity != null) {
            if (targetActivity == DashBoardActivity::class.java) {
                activity.goToDashboard()
            } else {
                val versementData = CarrefourBankApplication.versementData
                if (versementData != null) {
                    // Saving-account extras are added only when application-level versementData
                    // exists; the mode extra is added for every non-dashboard target.
                    bundle.putAll(SavingAccountBundleHelper.createSavingAccountBundle(versementData))
                }
                bundle.putSerializable("HUB_MULTIEPARGNE_MODE", AccountMode.VERSEMENT)
                return targetActivity
            }
        }
        return null
    }

    override fun onClick(view: View) {
        // This local shadows the field of the same name; only the local decides what is launched
        // below.
        var targetActivity: Class<*>? = null
        val bundle = Bundle()
        // Views are compared by identity, so they must be the instances fetched by the latest
        // initViews. An item that points to the activity already showing matches no branch and
        // launches nothing.
        if (view === espaceClientView && activity !is DashBoardActivity) {
            activity.goToDashboard()
        } else if (view === transferView) {
            val versementData = CarrefourBankApplication.versementData
            val isPlacement = if (versementData != null)
                ProductHelper.ProductType.valueOf(versementData.accountType).isPlacement()
            else
                false

            // A placement account opens the deposit dialog instead, so targetActivity stays null.
            if (isPlacement) {
                DepositDialogFragment.createFragment(DepositDialogFragment.DepositDialogType.VERSEMENT)
                    .show(activity.supportFragmentManager, "DepositDialogFragment")
            } else {
                targetActivity = prepareTargetActivity(bundle)
            }
        } else if (view === offresPassView && activity !is OffresPassActivity) {
            targetActivity = OffresPassActivity::class.java
        } else if (view === offresPassWinView && activity !is OffresPassWinMobileActivity) {
            targetActivity = OffresPassWinMobileActivity::class.java
        } else if (view === simulateurView && activity !is SimulateurDePretCritereActivity) {
            targetActivity = SimulateurDePretCritereActivity::class.java
        } else if (view === suiviView && activity !is SuiviDemandeDePretActivity) {
            targetActivity = SuiviDemandeDePretActivity::class.java
        } else if (view === contactView) {
            targetActivity = HelpAssistanceActivity::class.java
        } else if (view === urgenceView && activity !is ServicesDUrgenceActivity) {
            targetActivity = ServicesDUrgenceActivity::class.java
        } else if (view === findAgencyView && activity !is StoreLocatorActivity) {
            targetActivity = StoreLocatorActivity::class.java
        } else if (view === fideliteView && activity !is FideliteActivity) {
            // The activity opens fidelity itself, so nothing is launched here.
            activity.openFidelity()
        } else if (view === myCardView) {
            analyticsTracker.sendCardMainMenu()
            targetActivity = CardHubActivity::class.java
        }

        if (targetActivity != null) {
            // Example: after selectMenuItem(EPARGNE), a transfer click for a non-placement account
            // starts NewHubMultiEpargneActivity with the saving-account extras,
            // HUB_MULTIEPARGNE_MODE set to VERSEMENT and param_menu true.
            bundle.putBoolean("param_menu", true)
            activity.startActivityIfAllowed(targetActivity, bundle, 2)
        }
        // Runs after every click, including clicks that launch nothing.
        setNotificationsVisible(false)
    }

    override fun onResume() {
        if (menuEnabled) {
            // Repeats the init sequence so listeners and highlighting apply to the views currently
            // in the activity.
            initViews(containerId, layoutId)
            bindViews()
            highlightCurrentItem()
        }
    }

    fun updateMenuVisibility(showPassWin: Boolean) {
        // The pass-win item is shown only while the menu is enabled; otherwise it is hidden, which
        // does nothing if its view was never found.
        if (showPassWin && menuEnabled) {
            showPassWinItem()
        } else {
            hidePassWinItem()
        }
    }

    private fun setTransferItem(textRes: Int, iconRes: Int) {
        transferView?.apply {
            setText(textRes)
            setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(activity.resources, iconRes, activity.theme), null, null, null
            )
        }
    }

    private fun showPassWinItem() {
        offresPassWinView?.visibility = View.VISIBLE
    }

}
