/*
 * Builds a tablet side menu whose items each open an app screen through the host activity.
 * onCreateView inflates the layout, keeps the root view and host activity, then binds the item
 * views, attaches this fragment as their click listener and activates the item matching the host
 * screen; that order matters because the later steps read fields set by bindViews.
 * updateTransfertItem sets the transfer item's label and icon and stores in clickTracker the
 * activity class that onClick later opens. onResume re-checks the user's card status to show or
 * hide the card item.
 */
package com.cysanex.bank.common.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.cardhub.CardHubActivity
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.common.helper.SavingAccountBundleHelper
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.contactaide.servicesdurgence.ServicesDUrgenceActivity
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.deposit.dialog.DepositDialogFragment
import com.cysanex.bank.expressfinance.ExpressFinanceActivity
import com.cysanex.bank.hub.multiepargne.AccountMode
import com.cysanex.bank.hub.multiepargne.NewHubMultiEpargneActivity
import com.cysanex.bank.offrespass.OffresPassActivity
import com.cysanex.bank.offrespass.OffresPassTabActivity
import com.cysanex.bank.simulateurdepret.critere.SimulateurDePretCritereActivity
import com.cysanex.bank.suividemandepret.SuiviDemandeDePretActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MenuFragment : Fragment(), View.OnClickListener {

    /**
     * Chooses which label, icon and target activity updateTransfertItem gives the transfer item.
     */
    enum class MenuItemType {
        CREDIT_PASS, EPARGNE, VIV7
    }

    companion object

    private var rootView: View? = null
    /**
     * Set in onCreateView from the host activity, which must be a BaseActivity for the cast to
     * succeed; every navigation except the card item goes through its startActivityIfAllowed.
     */
    private var mActivity: BaseActivity? = null
    private var transfertItem: CustomFontTextView? = null
    private var servicesUrgenceItem: CustomFontTextView? = null
    private var tableauDeBordItem: CustomFontTextView? = null
    private var offrePassItem: CustomFontTextView? = null
    private var simulationPretItem: CustomFontTextView? = null
    private var suiviDemandePretItem: CustomFontTextView? = null
    private var myCardItem: CustomFontTextView? = null

    // Activity opened by the transfer item, depending on the current menu item type
    private var clickTracker: Class<*>? = ExpressFinanceActivity::class.java

    /**
     * Resolved lazily by Koin with the MENU screen as parameter, so it is only created on the
     * first card item click.
     */
    private val powerTagTracker: PowerTagActionTracker by inject { parametersOf(PowerTagScreen.MENU) }

    /**
     * A null type falls into the empty else branch and leaves label, icon and target unchanged; if
     * called before onCreateView, transfertItem is still null so only clickTracker changes.
     */
    fun updateTransfertItem(menuItemType: MenuItemType?) {
        when (menuItemType) {

            MenuFragment.MenuItemType.CREDIT_PASS -> {
                transfertItem?.setText(R.string.home_virement_credit_pass)
                // The zeros mean no drawable on the left, right and bottom, so the icon sits above
                // the text.
                transfertItem?.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.menu_item_icon_virement,
                    0, 0)
                clickTracker = ExpressFinanceActivity::class.java
            }

            MenuFragment.MenuItemType.EPARGNE -> {

                transfertItem?.setText(R.string.home_versement_epargne)
                transfertItem?.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.menu_item_icon_versement,
                    0, 0)

                // EPARGNE is the only type whose target passes the check in onClick that leads to
                // the deposit dialog or the savings bundle.
                clickTracker = NewHubMultiEpargneActivity::class.java
            }

            MenuItemType.VIV7 -> {
                transfertItem?.setText(R.string.home_crsc)
                transfertItem?.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.menu_item_icon_virement,
                    0, 0)
                clickTracker = ExpressFinanceActivity::class.java
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Hide card menu if the user doesn't have access
        myCardItem?.visibility = if (UserRetriever.getInstance().hasActiveCardStatus())
            View.VISIBLE
        else
            View.GONE
    }

    private fun bindClickListeners() {
        for (view in listOf<CustomFontTextView?>(tableauDeBordItem, transfertItem,
            servicesUrgenceItem, offrePassItem, simulationPretItem, suiviDemandePretItem,
            myCardItem)) {
            // Safe call skips any item still null, so a missing view gets no listener instead of
            // throwing.
            view?.setOnClickListener(this)
        }
    }

    /**
     * Only one item is activated, chosen by the host activity's type; the transfer and card items
     * are never highlighted.
     */
    private fun highlightActiveItem() {
        when (mActivity) {
            is DashBoardActivity -> tableauDeBordItem?.isActivated = true
            is ServicesDUrgenceActivity -> servicesUrgenceItem?.isActivated = true
            is OffresPassActivity -> offrePassItem?.isActivated = true
            is SuiviDemandeDePretActivity -> suiviDemandePretItem?.isActivated = true
            is SimulateurDePretCritereActivity -> simulationPretItem?.isActivated = true
            else -> {
                //Do nothing
            }
        }
    }

    private fun bindViews() {
        // Must run after rootView is assigned: a null lookup result cannot be cast to the non-null
        // CustomFontTextView type and would throw.
        tableauDeBordItem = rootView?.findViewById<View>(R.id.home_menu_tableau_de_bord) as CustomFontTextView
        transfertItem = rootView?.findViewById<View>(R.id.home_menu_transfer) as CustomFontTextView
        offrePassItem = rootView?.findViewById<View>(R.id.home_menu_offre_pass) as CustomFontTextView
        simulationPretItem = rootView?.findViewById<View>(R.id.home_menu_simulateur_pret) as CustomFontTextView
        suiviDemandePretItem = rootView?.findViewById<View>(R.id.home_menu_suivi_de_demande) as CustomFontTextView
        myCardItem = rootView?.findViewById<View>(R.id.home_menu_my_card) as CustomFontTextView
        servicesUrgenceItem = rootView?.findViewById<View>(R.id.home_menu_services_d_urgence) as CustomFontTextView
    }

    override fun onClick(v: View) {
        // Matches the clicked view by equality against the stored item fields, so only views bound
        // in bindViews trigger navigation.
        when (v) {
            tableauDeBordItem -> {
                mActivity?.startActivityIfAllowed(DashBoardActivity::class.java, null, 2)
            }
            transfertItem -> clickTracker?.let { tracker ->
                if (tracker != DashBoardActivity::class.java && clickTracker != ExpressFinanceActivity::class.java) {
                    val versementData = CarrefourBankApplication.versementData
                    val isDepositActive = when {
                        versementData != null -> {
                            // valueOf throws IllegalArgumentException when accountType is not the
                            // exact name of a ProductType constant; a placement product shows the
                            // deposit dialog instead of navigating.
                            ProductHelper.ProductType.valueOf(versementData.accountType).isPlacement()
                        }

                        else -> false
                    }
                    if (isDepositActive) {
                        // Shown in the child fragment manager so the dialog is tied to this
                        // fragment's lifecycle.
                        DepositDialogFragment.createFragment(DepositDialogFragment.DepositDialogType.VERSEMENT)
                            .show(childFragmentManager, "DepositDialogFragment")
                    } else {
                        // Always carries the VERSEMENT mode; the saving account extras are added
                        // only when versementData is set, otherwise the target opens with the mode
                        // alone.
                        val mBundle = Bundle().apply {
                            when {
                                CarrefourBankApplication.versementData != null -> {
                                    putAll(SavingAccountBundleHelper.createSavingAccountBundle(CarrefourBankApplication.versementData))
                                }
                            }
                            putSerializable("HUB_MULTIEPARGNE_MODE", AccountMode.VERSEMENT)
                        }
                        mActivity?.startActivityIfAllowed(clickTracker, mBundle, 2)
                    }
                } else mActivity?.startActivityIfAllowed(clickTracker, null, 2)
            }

            servicesUrgenceItem -> {
                mActivity?.startActivityIfAllowed(ServicesDUrgenceActivity::class.java, null, 2)
            }
            offrePassItem -> {
                mActivity?.startActivityIfAllowed(OffresPassTabActivity::class.java, null, 2)
            }
            simulationPretItem -> {
                mActivity?.startActivityIfAllowed(SimulateurDePretCritereActivity::class.java, null, 2)
            }
            suiviDemandePretItem -> {
                mActivity?.startActivityIfAllowed(SuiviDemandeDePretActivity::class.java, null, 2)
            }
            myCardItem -> {
                // The tracking event is sent before navigation; requireActivity throws if the
                // fragment is no longer attached.
                powerTagTracker.sendCardServicesMenu()
                CardHubActivity.start(requireActivity())
            }
            else -> {
                //Do nothing
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.menu_tablette, null).also {
            rootView = it
            mActivity = activity as BaseActivity?
            bindViews()
            bindClickListeners()
            highlightActiveItem()
        }
}
