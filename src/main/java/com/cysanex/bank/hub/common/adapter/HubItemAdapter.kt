/*
 * Shows a grid of hub shortcuts in a RecyclerView, where each cell is a string resource id held in
 * gridList. On binding, each id is turned into an icon and a label, and cells whose id resolves to
 * nothing are blanked or hidden. On a click, the same id is mapped to one of the inherited
 * navigation actions, together with a Bundle built from the adapter's current state. Callers fill
 * that state through the setters and must assign accountNumber before any bundle that reads it is
 * built, because it is lateinit.
 */
package com.cysanex.bank.hub.common.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.AccountGraphArgs
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.business.models.consultationclient.ConsultationClient
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.gmp.businesslogic.main.CancellationStatus
import com.cysanex.bank.hub.delegate.click.CardManagementNavigator
import com.cysanex.bank.hub.delegate.click.CardSelectionAction
import com.cysanex.bank.hub.delegate.click.ClassLaunchAction
import com.cysanex.bank.hub.delegate.click.ClassOpenAction
import com.cysanex.bank.hub.delegate.click.ClassStartAction
import com.cysanex.bank.hub.delegate.click.ConditionalNavigationAction
import com.cysanex.bank.hub.delegate.click.DialogAction
import com.cysanex.bank.hub.delegate.click.FlaggedNavigationAction
import com.cysanex.bank.hub.delegate.click.NavigationAction
import com.cysanex.bank.hub.delegate.click.OpenAction
import com.cysanex.bank.hub.delegate.click.PurchaseDisputeDelegate
import com.cysanex.bank.hub.delegate.click.TaggedNavigationAction
import com.cysanex.bank.purchasetransfer.enums.CardType
import org.koin.core.scope.Scope

/**
 * Abstract so that subclasses fill gridList and may override the card-settings, dispute and
 * Koin-scope hooks.
 */
abstract class HubItemAdapter(private val activity: BaseActivity) :
    RecyclerView.Adapter<HubItemAdapter.ItemViewHolder>(),
    DialogAction, FlaggedNavigationAction, ClassOpenAction, ConditionalNavigationAction,
    OpenAction, ClassLaunchAction, ClassStartAction, NavigationAction,
    CardSelectionAction, TaggedNavigationAction {

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable because the inflated layout might lack R.id.hub_item; every use goes through ?.
         * so a missing view makes binding a no-op.
         */
        val itemText: TextView? = itemView.findViewById(R.id.hub_item)
    }

    private var productType: ProductType? = null
    /**
     * Read by the product, domiciliation, installment and savings bundles, so building any of them
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var accountNumber: String
    /**
     * Three states: null means unknown, giving the noresult label and leaving EXISTING_INSTALLMENT
     * out of the bundle; true gives the modification label; false gives the creation label.
     */
    private var existingInstallment: Boolean? = null
    private var accountAndDomiciliation: String? = null
    private var hasRib = false
    private var virementBundle: Bundle? = null
    private var mensualiteBundle: Bundle? = null
    private var oppositionBundle: Bundle? = null
    private var consultationClient: ConsultationClient? = null
    private var ribNumber: String? = null

    private val clickDelegate = CardManagementNavigator()
    private val rowClickDelegate = PurchaseDisputeDelegate()

    private val applicationScope = ScopeHolder()
    /**
     * Deferred so UserRetriever.getInstance() runs only on the first call to getUserRetriever.
     */
    private val userRetrieverLazy: Lazy<UserRetriever> = lazy { UserRetriever.getInstance() }
    /**
     * getKoinScope() is called while the base class is being constructed, so an override must not
     * rely on fields of the subclass; the dependency itself is resolved lazily by Koin.
     */
    private val saveServiceLazy: Lazy<SharedPrefsStore> = getKoinScope().inject()

    /**
     * Built once and reused for every transfer click, always carrying the CASH card type.
     */
    private val transferBundle = Bundle().apply {
        putString("PURCHASE_TRANSFER_CARD_TYPE_ARG", CardType.CASH.name)
    }

    /**
     * Starts as NOTCOVERED, so the GMP cell stays blank until setGmpStatus reports another status.
     */
    private var gmpStatus = CancellationStatus.NOTCOVERED

    // String resource ids of the entries shown in the hub grid
    @JvmField
    protected val gridList = ArrayList<Int>()
    /**
     * Looked up in the activity's view tree when the adapter is constructed; if absent,
     * showLoading and hideLoading do nothing.
     */
    private val loadingLayout: View? = activity.findViewById(R.id.loading_layout)

    init {
        gridList.clear()
    }

    open fun getKoinScope(): Scope = applicationScope.scope

    fun getUserRetriever() = userRetrieverLazy.value

    fun isCardEnabled(context: Context): Boolean {
        // Both the application's opt-in flag and the saving-or-card check must hold.
        return CarrefourBankApplication.instance.isOptedIn && isSessionValid(context)
    }

    fun isSessionValid(context: Context): Boolean {
        return getUserRetriever().isSavingOrCardAvailable()
    }

    fun isUserEligible(): Boolean = getUserRetriever().isNetBillingSending()

    fun getProductBundle(): Bundle {
        // A null productType passes null as the first builder argument through the safe call.
        return AccountGraphArgs.Builder(productType?.toString(), accountNumber)
            .build()
            .toBundle()
    }

    fun getDomiciliationBundle(): Bundle {
        return Bundle().apply {
            putBoolean("HAS_RIB", hasRib)
            putString("RIB_NUMBER", ribNumber)
            putString("ACCOUNT_AND_DOMICILIATION", accountAndDomiciliation)
            putString("SAVING_ACCOUNT_NUMBER", accountNumber)
        }
    }

    fun getInstallmentBundle(): Bundle {
        return Bundle().apply {
            putBoolean("HAS_RIB", hasRib)
            putString("RIB_NUMBER", ribNumber)
            putString("SAVING_ACCOUNT_NUMBER", accountNumber)
            putString("ACCOUNT_AND_DOMICILIATION", accountAndDomiciliation)
            putSerializable("ACCOUNT_PRODUCT_TYPE", productType)
            // The key is written only when the flag is known, so readers can tell "unknown" from
            // false.
            existingInstallment?.let { putBoolean("EXISTING_INSTALLMENT", it) }
        }
    }

    fun getSavingsBundle(): Bundle {
        return Bundle().apply {
            putBoolean("HAS_RIB", hasRib)
            putString("ACCOUNT_NUMBER", accountNumber)
        }
    }

    fun getGmpBundle(): Bundle {
        return Bundle().apply {
            val card = getUserRetriever().getUser()
            putString("ACCOUNT_NUMBER", "${card.accountNumber}")
            putString("GMP_DATE_RESILIATION", getDateResiliation())
            putString(
                "urlDestination",
                "https://www.bank.example/carte-pass/garanties/pass-multi-protection/souscription-authentification",
            )
        }
    }

    /**
     * Returns null when no client is set, an empty string when the consultation did not succeed,
     * and otherwise the latest subscription's resiliation date, which is null if any link in the
     * chain is missing.
     */
    fun getDateResiliation(): String? {
        var date: String? = null
        consultationClient?.let {
            date = if (it.isSuccess) {
                it.assure?.latestSubscription?.dateResiliation
            } else {
                ""
            }
        }
        return date
    }

    /**
     * Every status except NOTCOVERED counts as covered.
     */
    fun isGmpCovered(): Boolean = gmpStatus != CancellationStatus.NOTCOVERED

    fun getGridList(): ArrayList<Int> = gridList

    /**
     * Maps an adapter position to the resource id stored there and throws if the position is
     * outside gridList.
     */
    fun getGridItem(position: Int): Int = gridList[position]

    fun getItemIconAndLabel(position: Int, viewHolder: ItemViewHolder): Pair<Int, Int>? {
        // The argument is a grid entry's string resource id, not an adapter position; a null
        // result tells bindItem to blank the cell.
        return when (position) {
            R.string.hub_plan_de_versement_creation,
            -> {

                // The installment cell keeps one id in gridList, but its label switches between
                // creation and modification according to existingInstallment.
                existingInstallment?.let {
                    Pair(R.drawable.hub_csl_plan, if (it) R.string.hub_plan_de_versement_modification else R.string.hub_plan_de_versement_creation)
                } ?: Pair(R.drawable.hub_csl_plan, R.string.hub_plan_de_versement_noresult)
            }


            R.string.hub_cecp_set_faire_opposition -> Pair(R.drawable.hub_item_icon_opposition, position)
            R.string.hub_cecp_set_demander_transfert -> Pair(R.drawable.hub_item_icon_transfert, position)
            R.string.hub_cecp_set_changer_mensualite -> Pair(R.drawable.hub_item_icon_mensualite, position)
            R.string.hub_cecp_set_demander_virement -> Pair(R.drawable.hub_item_icon_virement, position)
            R.string.hub_cecp_manage_gmp -> if (isGmpCovered()) Pair(R.drawable.icn_gmp, position) else null
            R.string.hub_cecp_consulter_e_releve -> Pair(R.drawable.hub_item_icon_e_releve, position)
            R.string.hub_cecp_augmentation_plafond_comptant_pass -> Pair(R.drawable.ic_hub_augmentation_plafond, position)
            // With no active card the text view is also set to GONE; bindItem resets it to VISIBLE
            // on the next bind.
            R.string.hub_cecp_my_card -> if (getUserRetriever().hasActiveCardStatus()) {
                Pair(R.drawable.hub_item_icon_card, position)
            } else {
                viewHolder.itemText?.visibility = View.GONE
                null
            }

            R.string.hub_csl_demande_versement_epargne -> Pair(R.drawable.hub_csl_versemenent, position)

            R.string.hub_cecp_set_dispute_purchase -> if (getUserRetriever().hasActiveCardStatus()) {
                Pair(R.drawable.ic_purchase_dispute, position)
            } else {
                viewHolder.itemText?.visibility = View.GONE
                null
            }

            R.string.hub_csl_demande_retrait_epargne -> Pair(R.drawable.hub_csl_retrait, position)
            else -> null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.hub_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        // Converts the adapter position to its resource id before resolving icon and label.
        bindItem(getGridItem(position), viewHolder)
        // The position captured here is resolved to its entry again inside handleItemClick.
        viewHolder.itemView.setOnClickListener { handleItemClick(position, activity) }
    }

    fun bindItem(position: Int, viewHolder: ItemViewHolder) {
        // Recycled holders may have been hidden by an earlier bind, so visibility is restored
        // before resolving.
        viewHolder.itemText?.visibility = View.VISIBLE
        // When nothing resolves, the drawable and text are cleared so a recycled holder shows no
        // stale content.
        getItemIconAndLabel(position, viewHolder)?.let { (icon, label) ->
            bindItemIcon(viewHolder, icon, label)
        } ?: viewHolder.itemText?.apply {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            text = null
        }
    }

    fun bindItemIcon(viewHolder: ItemViewHolder, iconRes: Int, labelRes: Int) {
        // The icon is placed above the label as the top compound drawable.
        viewHolder.itemText?.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0)
        viewHolder.itemText?.text = activity.resources.getString(labelRes)
    }

    fun handleItemClick(position: Int, context: Context) {
        // Entries not listed here, and cells shown blank, do nothing when clicked.
        when (getGridItem(position)) {
            R.string.hub_cecp_set_demander_virement -> start(activity, virementBundle)
            R.string.hub_cecp_set_changer_mensualite -> open(activity, mensualiteBundle)
            R.string.hub_cecp_set_faire_opposition -> selectCard(activity, oppositionBundle)
            // The coverage flag travels with the bundle so the action can choose its destination.
            R.string.hub_cecp_manage_gmp -> navigateWithTag(activity, isGmpCovered(), getGmpBundle())
            R.string.hub_cecp_set_dispute_purchase -> {
                openDisputePurchase(activity)
                // The hook runs after the dispute screen is requested, letting subclasses react.
                onDisputePurchaseOpened()
            }
            // The e-statement navigation proceeds only when isUserEligible reports true.
            R.string.hub_cecp_consulter_e_releve -> navigateIf(activity, isUserEligible(), getProductBundle())
            R.string.hub_cecp_augmentation_plafond_comptant_pass -> navigate(activity, null)
            R.string.hub_cecp_my_card -> openCardSettings(context)
            R.string.hub_cecp_set_demander_transfert -> launch(activity, transferBundle)
            R.string.hub_csl_demande_retrait_epargne -> openClass(activity, getSavingsBundle())
            R.string.hub_csl_demande_versement_epargne -> showDialog(activity, getDomiciliationBundle())
            // existingInstallment is passed as is, including null when unknown.
            R.string.hub_plan_de_versement_creation -> navigateFlagged(activity, getInstallmentBundle(), existingInstallment)
        }
    }

    fun showLoading() {
        loadingLayout?.apply {
            // Setting even a null listener marks the view clickable, so the visible overlay
            // consumes touches instead of letting them reach the grid.
            setOnClickListener(null)
            visibility = View.VISIBLE
        }
    }

    fun hideLoading() {
        loadingLayout?.visibility = View.GONE
    }

    fun setEnabledState(enabled: Boolean) {}

    /**
     * Counts every entry, including ones that bind to a blank cell.
     */
    override fun getItemCount(): Int = gridList.size
    fun setConsultationClient(client: ConsultationClient?) { consultationClient = client }
    fun setRibNumber(ribNumber: String?) { this.ribNumber = ribNumber }
    fun setAccountAndDomiciliation(accountAndDomiciliation: String?) { this.accountAndDomiciliation = accountAndDomiciliation }
    fun setHasRib(hasRib: Boolean) { this.hasRib = hasRib }
    fun setProductType(productType: ProductType?) { this.productType = productType }
    fun setGmpStatus(gmpStatus: CancellationStatus) { this.gmpStatus = gmpStatus }

    fun setExistingInstallment(existingInstallment: Boolean?) {
        this.existingInstallment = existingInstallment
    }

    /**
     * Open hook that defaults to the card-management delegate.
     */
    open fun openCardSettings(context: Context) {
        clickDelegate.openCardManagement(context)
    }

    open fun openDisputePurchase(activity: BaseActivity) {
        rowClickDelegate.openPurchaseDispute(activity)
    }

    /**
     * Does nothing by default.
     */
    open fun onDisputePurchaseOpened() {}
}
