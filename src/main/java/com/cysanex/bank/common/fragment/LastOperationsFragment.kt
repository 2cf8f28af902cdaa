/*
 * Base fragment for a dashboard block that shows an account's most recent operations and a few
 * shortcut buttons. onCreateView inflates the subclass layout, finds the optional views, sends
 * every tap to onClick and creates the RecyclerView adapter. Subclasses then push data through
 * showLastOperations, which caps the list at getItemsSize. Moving to the full list or to the
 * account detail passes the account number and product type from the abstract getters, with
 * request code 2. Any view may be absent from a given layout, so each view field is nullable and
 * is used only through safe calls.
 */
package com.cysanex.bank.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.loader.content.Loader
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.cardhub.CardHubActivity
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.expressfinance.ExpressFinanceActivity
import com.cysanex.bank.hub.carteetcreditpass.HubCarteEtCreditPassActivity
import com.cysanex.bank.hub.common.dto.LastOpDTO
import com.cysanex.bank.lastops.LastOpsActivity
import com.cysanex.bank.lastops.LastOpsAdapter
import java.text.SimpleDateFormat
import kotlin.math.min

abstract class LastOperationsFragment : BaseFragment(), View.OnClickListener {
    @JvmField protected var rootView: View? = null

    @JvmField protected var operationsLayout: ViewGroup? = null
    @JvmField protected var detailAccountButton: RelativeLayout? = null
    private var myCardButton: RelativeLayout? = null
    private var transferButton: View? = null
    @JvmField protected var noOperationView: View? = null
    @JvmField protected var adapter: LastOpsAdapter? = null
    /**
     * Uses the default locale for the dd/MM/yyyy pattern; subclasses use it to format operation
     * dates.
     */
    @JvmField protected var dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy")

    /**
     * If this is zero or negative, onCreateView inflates nothing.
     */
    protected abstract fun getLayoutRes(): Int
    protected abstract fun getListItemLayout(): Int
    protected abstract fun getItemsSize(): Int
    protected abstract fun getAccountNumber(): String
    protected abstract fun getAccountProductType(): String
    /**
     * Sent as PAYMENT_FRACTION_LIST in every bundle that opens LastOpsActivity.
     */
    @JvmField protected var paymentFractionList = false


    private fun setupRecyclerView() {
        getRootView()?.findViewById<RecyclerView>(R.id.last_op_recycler)?.also { recyclerView ->
            adapter = LastOpsAdapter(getListItemLayout()) {
                val bundle = Bundle()
                bundle.putBoolean(
                        "PAYMENT_FRACTION_LIST",
                        paymentFractionList
                )
                bundle.putString(
                        "ACCOUNT_NUMBER",
                        getAccountNumber()
                )
                bundle.putString(
                        "ACCOUNT_PRODUCT_TYPE",
                        getAccountProductType()
                )

                activity.startActivityIfAllowed(
                        LastOpsActivity::class.java,
                        bundle,
                        2
                )
            }

            recyclerView.adapter = adapter
        }
    }

    /**
     * hub dashboard, an operation can be empty. in this case
     * the amount is not displayed
     *
     * @return true if the operation doesn't have a dedicated amount part
     */
    protected fun isEmptyAmountOperation(dto: LastOpDTO): Boolean {
        // Lowercases the title and trims characters up to and including space, then searches it
        // for the resource text. For example, "  Frais Divers " is checked as "frais divers".
        return dto.title.lowercase().trim { it <= ' ' }.contains(
                resources.getString(R.string.last_op_need_empty_amount)
        )
    }

    protected open fun onBeforeOpenOperations() {}

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If no layout is given, rootView stays as it was, so the first call returns null.
        if (getLayoutRes() > 0) {
            rootView = inflater.inflate(getLayoutRes(), container, false)

            operationsLayout = getRootView()?.findViewById(R.id.operations_layout)
            noOperationView = getRootView()?.findViewById(R.id.no_operation)
            detailAccountButton = getRootView()?.findViewById(R.id.btnDetailDuCompte)
            myCardButton = getRootView()?.findViewById(R.id.btnMyCard)
            transferButton = getRootView()?.findViewById<RelativeLayout>(R.id.btnTransfert)
            getRootView()?.findViewById<View>(R.id.btnAllOperations)?.setOnClickListener(this)
            transferButton?.setOnClickListener(this)
            detailAccountButton?.setOnClickListener(this)
            operationsLayout?.setOnClickListener(this)
            myCardButton?.setOnClickListener(this)
            // Visibility is decided once, when the view is created, from the user's card status at
            // that moment.
            myCardButton?.visibility = if (UserRetriever.getInstance().hasActiveCardStatus()) View.VISIBLE else View.GONE

            setupRecyclerView()
        }
        return getRootView()
    }

    /**
     * Loader callbacks required by BaseFragment; this class loads nothing itself.
     */
    override fun onLoadFinished(loader: Loader<AbstractDTO>, data: AbstractDTO) {
    }

    override fun onLoaderReset(loader: Loader<AbstractDTO>) {
    }

    override fun onClick(view: View) {
        val id = view.id
        // The first matching branch wins: the operations area and the "all operations" button both
        // open the full list.
        if (id == R.id.operations_layout || id == R.id.btnAllOperations) {
            openAllOperations()
        } else if (id == R.id.btnDetailDuCompte) {
            openAccountDetail()
        } else if (transferButton != null && id == transferButton!!.id) {
            openExpressFinance()
        } else if (id == R.id.btnMyCard) {
            openCardHub()
        }
    }

    protected open fun openAllOperations() {
        onBeforeOpenOperations()
        val bundle = Bundle()
        bundle.putBoolean("PAYMENT_FRACTION_LIST", paymentFractionList)
        bundle.putString("ACCOUNT_NUMBER", getAccountNumber())
        bundle.putString("ACCOUNT_PRODUCT_TYPE", getAccountProductType())
        // Opens the full operations list with request code 2, after the subclass hook has run.
        activity.startActivityIfAllowed(LastOpsActivity::class.java, bundle, 2)
    }

    private fun openAccountDetail() {
        resetForNavigation()
        val bundle = Bundle()
        bundle.putString("ACCOUNT_NUMBER", getAccountNumber())
        bundle.putString("ACCOUNT_PRODUCT_TYPE", getAccountProductType())
        // This extra is always set to true when the account detail is opened from here.
        bundle.putBoolean("disponibleetoperations", true)
        activity.startActivityIfAllowed(HubCarteEtCreditPassActivity::class.java, bundle, 2)
    }

    private fun openCardHub() {
        CardHubActivity.Companion.start(requireActivity())
    }

    private fun openExpressFinance() {
        // When financable is false, the unpaid dialog is shown instead of the express finance
        // screen.
        if (activity.financable) {
            resetForExpressFinance()
            // The express finance screen is started with no extras.
            val bundle = null
            activity.startActivityIfAllowed(ExpressFinanceActivity::class.java, bundle, 2)
        } else {
            DialogHelper.openUnpaidScreen(activity)
        }
    }

    /** Runs before opening the account detail screen. */
    protected fun resetForNavigation() {
        onAfterLoad()
    }

    /** Runs before opening the express finance screen. */
    protected fun resetForExpressFinance() {
        onAfterLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    protected fun getRootView(): View? {
        return rootView
    }

    /**
     * Clears the children of operationsLayout on top of the base loading teardown.
     */
    override fun hideLoading() {
        super.hideLoading()
        operationsLayout?.removeAllViews()
    }

    protected open fun showLastOperations(lastOpDTOs: ArrayList<LastOpDTO>) {
        operationsLayout?.visibility = View.GONE

        // Hands over at most getItemsSize items. With a limit of 3, a list of 10 shows the first 3
        // and a list of 2 shows both; toList copies the slice, so the adapter does not keep a view
        // onto the caller's list.
        adapter?.setLastOps(lastOpDTOs.subList(0, min(lastOpDTOs.size, getItemsSize())).toList())
    }

}
