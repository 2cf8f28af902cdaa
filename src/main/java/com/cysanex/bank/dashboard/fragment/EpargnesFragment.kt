/*
 * Shows the dashboard's savings block, built from the DashboardData that the loader returns.
 * onLoadFinished hands the data to bindDashboardData on the UI thread. That method chooses a
 * single-account or multi-account layout, picking the tablet bloc variant by the position given to
 * newInstance, and swaps it into the fragment's FrameLayout. bindContentView then looks up the
 * child views again, so the bind methods that follow write into the views just inflated. Clicks on
 * an account or on the detail link open the savings hub activity for that product type.
 */
package com.cysanex.bank.dashboard.fragment

import com.cysanex.bank.dashboard.fragment.tablet.detailsArguments
import com.cysanex.bank.dashboard.fragment.tablet.targetActivity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.ext.formatDate
import com.cysanex.bank.common.fragment.BaseFragment
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.common.utils.MoneyUtils
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.common.view.MultiEpargnesPieChartView
import com.cysanex.bank.common.view.AccountInfoView
import com.cysanex.bank.dashboard.data.DashboardData
import com.cysanex.bank.dashboard.data.DashboardLoader
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountListDTO
import com.cysanex.bank.hub.multiepargne.AccountMode
import com.cysanex.bank.hub.multiepargne.NewHubMultiEpargneActivity
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/**
 * Fragment associated with Dashboard Epargnes Content
 */
class EpargnesFragment : BaseFragment() {

    /**
     * Where the block sits on the dashboard. newInstance stores its ordinal, and onCreate reads it
     * back to choose the primary or secondary tablet layouts.
     */
    enum class BlocPosition {
        PRIMARY,
        SECONDARY
    }

    private var titleView: CustomFontTextView? = null
    private var accountNumberView: CustomFontTextView? = null
    private var balanceView: CustomFontTextView? = null
    private var balanceLabelView: CustomFontTextView? = null
    private var containerLayout: FrameLayout? = null
    private var savingsZoneLayout: RelativeLayout? = null
    /**
     * Kept so the click handler made in bindContentView can reach the first account after binding
     * ends.
     */
    private var savingsData: SavingsAccountListDTO? = null
    /**
     * Set by bindDashboardData before the layout is bound. The single-account click handler does
     * nothing when this is false.
     */
    private var singleAccount: Boolean = true
    /**
     * Stays null when the fragment has no arguments, and then both bloc factories return null.
     */
    private var blocPosition: BlocPosition? = null
    /**
     * Tablet blocs list several savings in a recycler; the phone lists them as rows.
     */
    private val isBlocMode: Boolean
        get() = AppInfoHelper.isTablet()
    private var detailButton: View? = null
    private var pieChartView: MultiEpargnesPieChartView? = null
    /**
     * Resolved colour values, filled in onAttach because that needs a Context. bindSavingsList
     * reads it, so the fragment must be attached first.
     */
    private lateinit var colorsToConsider: IntArray
    private var savingsListLayout: LinearLayout? = null
    private var savingsRecycler: RecyclerView? = null

    /**
     * French-locale formatter with two fixed decimals and digit grouping, so 1234.5 formats as "1
     * 234,50" with the locale's grouping space.
     */
    private var amountFormat = (NumberFormat.getNumberInstance(Locale.FRANCE) as DecimalFormat).apply {
        applyPattern("###,##0.00")
    }

    /**
     * Colour resource ids, in the same order as the resolved values in colorsToConsider.
     */
    private var defaultColors = intArrayOf(
        R.color.multi_epargnes_color_1,
        R.color.multi_epargnes_color_2,
        R.color.multi_epargnes_color_3,
        R.color.multi_epargnes_color_4,
        R.color.multi_epargnes_color_5,
        R.color.multi_epargnes_color_6,
        R.color.multi_epargnes_color_7,
        R.color.multi_epargnes_color_8,
        R.color.multi_epargnes_color_9,
        R.color.multi_epargnes_color_10
    )


    private fun createMonoBlocView(): View? {
        // Chooses the tablet mono layout from blocPosition. With no position set, it returns null.
        val v = when (blocPosition) {
            BlocPosition.PRIMARY -> requireActivity().layoutInflater.inflate(R.layout.epargnes_mono_primary, null)
            BlocPosition.SECONDARY -> requireActivity().layoutInflater.inflate(R.layout.epargnes_mono_secondary, null)
            else -> null
        }

        return v
    }

    private fun createMultipleBlocView(): View? {
        val v = when {
            // Tablet multi-account layout for the block's position. Only this variant and the
            // phone multi layout get the detail link bound.
            blocPosition == BlocPosition.PRIMARY -> requireActivity().layoutInflater.inflate(R.layout.epargnes_multiple_primary, null)
            blocPosition == BlocPosition.SECONDARY -> requireActivity().layoutInflater.inflate(R.layout.epargnes_multiple_secondary, null)
            else -> null
        }

        v?.let(::bindAccountsDetailLink)

        return v
    }

    /** The savings block's "détail" link: the picker of the customer's savings accounts. */
    private fun bindAccountsDetailLink(v: View) {
        // Layouts without an account_detail view get no listener, because of the safe call.
        v.findViewById<View?>(R.id.account_detail)?.setOnClickListener {
            val bundle = Bundle()
            // The hub reads this mode from the bundle to open in account-detail mode.
            bundle.putSerializable("HUB_MULTIEPARGNE_MODE", AccountMode.ACCOUNT_DETAIL)
            activity.startActivityIfAllowed(NewHubMultiEpargneActivity::class.java, bundle, 2)
        }
    }

    private fun openSavingsHub(savingsAccount: SavingsAccountDTO) {

        // valueOf throws IllegalArgumentException when productType matches no ProductType
        // constant. Constants without a hub give no target, and nothing is started.
        val productType = ProductHelper.ProductType.valueOf(savingsAccount.productType)
        // detailsArguments builds the hub's extras from this account, and the launch is skipped
        // when the product type has no target activity.
        productType.targetActivity(activity)?.let { intentClass ->
            activity.startActivityIfAllowed(intentClass, productType.detailsArguments(savingsAccount), 2)
        }

    }

    private fun handleMessage(data: DashboardData): DashboardData {
        data.message
        return data
    }

    /**
     * Must run after onCreateView, since it calls requireView and writes into containerLayout.
     * Each call replaces the previous content and rebinds every view reference.
     */
    private fun bindContentView(view: View?) {
        // Attach the view to the container
        containerLayout?.removeAllViews()
        containerLayout?.addView(view)

        // Update binded views :
        titleView = requireView().findViewById<View>(R.id.tvTitle) as? CustomFontTextView
        accountNumberView = view?.findViewById<View>(R.id.tdb_txt_account_number) as? CustomFontTextView
        balanceView = view?.findViewById<View>(R.id.tvSolde) as? CustomFontTextView
        balanceLabelView = view?.findViewById<View>(R.id.tvSoldeLabel) as? CustomFontTextView

        detailButton = view?.findViewById(R.id.btnDetailDuCompte)
        savingsZoneLayout = view?.findViewById<View>(R.id.tdb_zone_epargne_amount) as? RelativeLayout

        pieChartView = view?.findViewById<View>(R.id.multiEpargnesPieChartView) as? MultiEpargnesPieChartView
        savingsListLayout = view?.findViewById<View>(R.id.epargnesListZone) as? LinearLayout
        savingsRecycler = view?.findViewById(R.id.epargnesRecyclerZone)
        // A new layout manager and spacing decoration are set on every bind, because each bind
        // inflates a fresh recycler.
        savingsRecycler?.layoutManager = LinearLayoutManager(requireContext())
        savingsRecycler?.addItemDecoration(SpaceItemDecoration(5, false))
        view?.findViewById<View>(R.id.btnDetailDuCompte_separator)

        // The detail button and the amount zone share one handler. In single-account mode it opens
        // the hub for the first account, and in multi-account mode it does nothing.
        val onClickToGoToSoldesOperations = {
            if (singleAccount) {
                val savingAccount = savingsData?.accounts?.firstOrNull()
                if (savingAccount != null) openSavingsHub(savingAccount)
            }
        }

        detailButton?.setOnClickListener {
            onClickToGoToSoldesOperations()
        }
        savingsZoneLayout?.setOnClickListener { onClickToGoToSoldesOperations() }
    }

    override fun onLoadFinished(loader: Loader<AbstractDTO>, data: AbstractDTO) {
        // Loader results can arrive off the main thread, so binding is posted to the UI thread.
        // Data of any other type than DashboardData is ignored.
        requireActivity().runOnUiThread {
            (data as? DashboardData)?.let {
                bindDashboardData(handleMessage(it))
            }
            showLoading()
        }
    }

    private fun bindDashboardData(data: DashboardData) {
        savingsData = data.savingsDeposit
        val savingAccounts = data.savingsDeposit?.accounts
        // With no savings deposit or an empty list, neither branch runs, and the previously bound
        // content stays.
        if (savingAccounts != null) {
            if (savingAccounts.size == 1) {
                singleAccount = true
                // Tablets use the position-specific bloc, and phones use the plain mono layout.
                bindContentView(if (isBlocMode) createMonoBlocView() else createMonoLayout())
                val accountsDTO = savingAccounts.firstOrNull()
                if (accountsDTO != null) bindSingleSaving(accountsDTO)
            } else if (savingAccounts.size > 1) {
                singleAccount = false
                bindContentView(if (isBlocMode) createMultipleBlocView() else createMultipleLayout())
                bindSavingsList(savingAccounts)
            }
        }


    }


    private fun bindSingleSaving(accountsDTO: SavingsAccountDTO) {
        // valueOf throws if productType matches no ProductType constant.
        titleView?.text = ProductHelper.ProductType.valueOf(accountsDTO.productType).label
        accountNumberView?.text = accountsDTO.accountNumber
        // The French format already uses a comma, and any dot is turned into one too. The result
        // is then placed into the amount_euro string.
        val amount = amountFormat.format(accountsDTO.balanceAmount).replace(".", ",")
        val balance = requireActivity().getString(R.string.amount_euro, amount)
        balanceView?.text = MoneyUtils.formatAmountWithCurrency(requireContext(), balance)

        // The label depends on the uppercased product type. CSL/CER/ELC show the balance date,
        // CHO/CAV/DSK show the surrender-value text, and CAT shows today's date as dd/MM/yyyy. Any
        // other type keeps the label from the layout.
        val balanceLabel = when (accountsDTO.productType.uppercase(Locale.ROOT)) {
            ProductHelper.ProductType.CSL.toString(),
            ProductHelper.ProductType.CER.toString(),
            ProductHelper.ProductType.ELC.toString() -> {
                getString(R.string.tdb_epargne_solde_text_valorise_date, accountsDTO.balanceDate)
            }
            ProductHelper.ProductType.CHO.toString(),
            ProductHelper.ProductType.CAV.toString(),
            ProductHelper.ProductType.DSK.toString() -> {
                getString(R.string.tdb_epargne_solde_text_valeur_rachat)
            }
            ProductHelper.ProductType.CAT.toString() -> {
                getString(
                    R.string.tdb_epargne_solde_text_montant_acquis_date,
                    Date().formatDate("dd/MM/yyyy")
                )
            }
            else -> null
        }

        if (balanceLabel != null)
            balanceLabelView?.text = balanceLabel

    }

    private fun bindSavingsList(savingsList: ArrayList<SavingsAccountDTO>) {
        // The list is copied, so the caller's list keeps its order. Rows, slices and colours
        // follow that order.
        val data = ArrayList<SavingsAccountDTO>(savingsList)
        // The total is parsed from the balance strings, while the pie slices below use the numeric
        // balanceAmount.
        val amountSum = data.sumOf { MoneyUtils.parseAmount(it.balanceAmountStr).toDouble() }

        val sectionColors = ArrayList<Int>(data.size)
        // Colours cycle by position, so the 11th account reuses the first colour.
        data.indices.forEachIndexed { index, _ ->
            sectionColors.add(defaultColors[index % colorsToConsider.size])
        }

        // A zero or negative total draws one full slice in the no-balance colour rather than
        // dividing by it.
        if (amountSum <= 0) {
            pieChartView?.setData(
                arrayOf(100f),
                arrayOf(ContextCompat.getColor(requireContext(), R.color.no_balanced_amount))
            )
        } else {
            // Each slice is its percentage of the total: balances 300 and 100 give a total of 400
            // and slices 75 and 25.
            pieChartView?.setData(
                data.map { it.balanceAmount.times(100) / amountSum.toFloat() }.toTypedArray(),
                data.indices.map { colorsToConsider[it % colorsToConsider.size] }.toTypedArray()
            )
        }
        pieChartView?.setAmount(amountFormat.format(amountSum))

        // Phones get one AccountInfoView row per account in the list layout. Tablets get a
        // recycler adapter over the same copied list.
        if (!isBlocMode) {
            data.forEach {
                val balanceAmount =
                    amountFormat.format(String(it.balanceAmountStr!!.replace(",".toRegex(), ".").toCharArray()).toDouble())
                // Only the last four characters are shown after the prefix: "12345678" becomes
                // "<prefix> 5678". Numbers of four characters or fewer are shown whole.
                val accountNumber = it.accountNumber?.let { accountNumberStr ->
                    StringBuilder().apply {
                        append(activity.resources.getString(R.string.hub_multiepargne_number_prefix)).append(" ")
                        if (accountNumberStr.length > 4) append(
                            accountNumberStr.substring(
                                accountNumberStr.length - 4
                            )
                        )
                        else append(accountNumberStr)
                    }.toString()
                }
                AccountInfoView(context).apply {
                    setProductName(ProductHelper.ProductType.valueOf(it.productType).label)
                    setBalanceAmount(String.format("%s%s", balanceAmount, getString(R.string.txt_euro)))
                    // The row colour matches the pie slice colour at the same list position.
                    setColor(sectionColors[data.indexOf(it)])
                    setOnClickListener { _ -> openSavingsHub(it) }
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).also { params ->
                        val margin =
                            resources.getDimension(R.dimen.margin_bottom_1).toInt()
                        params.setMargins(margin, 0, margin, margin)
                    }
                    setAccountNumber(accountNumber)
                    // Rows are appended to the list layout. hideLoading removes them.
                    savingsListLayout?.addView(this)
                }
            }
        } else {
            // The adapter gets the same copied list, the same colours and the shared formatter.
            // Item clicks open the hub for the clicked account.
            savingsRecycler?.adapter = SavingsAccountsAdapter(
                data,
                sectionColors,
                amountFormat
            ).apply {
                onItemClickListener = { savingsAccountDTO ->
                    openSavingsHub(savingsAccountDTO)
                }
            }
            savingsRecycler?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolved once per attach, in the same order as defaultColors.
        colorsToConsider = intArrayOf(
            getColor(context, R.color.multi_epargnes_color_1),
            getColor(context, R.color.multi_epargnes_color_2),
            getColor(context, R.color.multi_epargnes_color_3),
            getColor(context, R.color.multi_epargnes_color_4),
            getColor(context, R.color.multi_epargnes_color_5),
            getColor(context, R.color.multi_epargnes_color_6),
            getColor(context, R.color.multi_epargnes_color_7),
            getColor(context, R.color.multi_epargnes_color_8),
            getColor(context, R.color.multi_epargnes_color_9),
            getColor(context, R.color.multi_epargnes_color_10)
        )
    }

    private fun getColor(context: Context, id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of super is discarded. This fragment's own layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.epargnes_fragment, null).apply {
            // containerLayout is set only when the root is a FrameLayout. Otherwise
            // bindContentView attaches nothing.
            this@EpargnesFragment.containerLayout = (this as? FrameLayout)
        }
    }

    private fun createMonoLayout(): View {
        return requireActivity().layoutInflater.inflate(R.layout.epargnes_mono, null)
    }

    private fun createMultipleLayout(): View {
        // The phone multi-account layout also gets the detail link that opens the savings picker.
        return requireActivity().layoutInflater.inflate(R.layout.epargnes_multiple, null).also(::bindAccountsDetailLink)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            blocPosition = BlocPosition.values()[args.getInt(BLOC_POSITION)]
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoaderReset(loader: Loader<AbstractDTO>) {

    }

    override fun hideLoading() {
        super.hideLoading()
        // Clears the phone account rows that bindSavingsList appended to the list layout.
        savingsListLayout?.removeAllViews()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<AbstractDTO> {
        // The loader gets the base fragment's listener as its data source, and its result comes
        // back through onLoadFinished.
        return DashboardLoader(activity).apply {
            this.dataSource = this@EpargnesFragment.loaderListener
        }
    }

    companion object {

        private const val BLOC_POSITION = "BLOC_POSITION"

        /**
         * Will create a new fragment instance with given bloc position
         *
         * @param positon Position of the view in the dashboard (PRIMARY Or SECONDARY)
         *
         * @return new instance of fragment
         */
        @JvmStatic
        fun newInstance(positon: BlocPosition): EpargnesFragment {
            val fragment = EpargnesFragment()
            val arguments = Bundle()
            // Stored as an ordinal, so reordering the enum constants changes which position saved
            // arguments map to.
            arguments.putInt(BLOC_POSITION, positon.ordinal)
            fragment.arguments = arguments
            return fragment
        }
    }
}
