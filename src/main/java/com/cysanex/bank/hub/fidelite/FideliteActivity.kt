/*
 * Shows a loyalty balance screen. On each resume it loads a FideliteDTO through the Koin-scoped
 * FideliteBundleLoader and shows a loading overlay while the request runs. It then shows either an
 * error panel or the data panel with the current balance, the year's cumulative amount and the
 * transaction list. Phones draw that list with a RecyclerView and FideliteRecyclerAdapter; tablets
 * use a ListView and FideliteAdapter, where clicking a row expands or collapses its label. On
 * create it also watches the unpaid status to offer a snackbar, and on session refresh it loads a
 * banner fragment into pub_frame; every subscription is added to disposables.
 */
package com.cysanex.bank.hub.fidelite

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.business.models.pubapp.PubAppLocation
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.utils.DateUtils
import com.cysanex.bank.common.utils.MoneyUtils
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.SoldeOperationFragment
import com.cysanex.bank.hub.fidelite.data.FideliteDTO
import com.cysanex.bank.hub.fidelite.data.FideliteTransaction
import com.galneria.ui.components.snackbar.CBSnackBar
import com.galneria.ui.enums.AlertType
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.scope.Scope
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class FideliteActivity : BaseActivity() {

    private val TAG = "SampleApp - " + FideliteActivity::class.java.simpleName

    private var layoutData: View? = null
    private var situationDate: TextView? = null
    private var montant: TextView? = null
    private var title2: TextView? = null
    private var montant2: TextView? = null
    private var loadingLayoutRelative: View? = null
    private var operations_layout_recycler: RecyclerView? = null
    /**
     * Set only on tablets; on phones it stays null, so the list calls in
     * renderTransactionsListView do nothing there.
     */
    private var last_op_list: ListView? = null
    private var no_op_bloc: View? = null
    private var alertMessageError: View? = null
    private var errorSubtitle: TextView? = null
    private var buttonOk: ButtonLoader? = null

    /**
     * Must stay declared before viewModel, because property initializers run in declaration order
     * and viewModel's delegate reads koinScope, and so scopeHolder, while the activity is being
     * constructed.
     */
    private val scopeHolder = ScopeHolder()

    // The scope is taken when the activity is built, the view model itself is created on first use
    val viewModel: FideliteBundleLoader by koinScope.let { scope ->
        lazy { scope.getViewModel(this, FideliteBundleLoader::class, null, null) }
    }

    val koinScope: Scope
        get() = scopeHolder.scope

    /**
     * Called from doOnSubscribe in onResume, so the overlay appears before the request starts; the
     * Disposable is not used.
     */
    private fun onFetchStarted(it: Disposable?) {
        showLoading()
    }

    /**
     * A successful response can still carry an error: a non-empty message is shown in the error
     * panel instead of rendering the data, and a null or empty message counts as no error.
     */
    private fun onFetchSuccess(it: FideliteDTO) {
        val errorThrown = it.message
        if (!TextUtils.isEmpty(errorThrown)) {
            showErrorMessage(errorThrown)
        } else {
            showFidelity(it)
        }
    }

    /**
     * Any failure, whatever the throwable, shows the same generic ws_error_other text.
     */
    private fun onFetchError(it: Throwable?) {
        showErrorMessage(resources.getString(R.string.ws_error_other))
    }

    /**
     * Run from doAfterTerminate, so the overlay is hidden only after the success or error handler
     * has already switched the panels.
     */
    private fun onFetchComplete() {
        hideLoading()
    }

    /**
     * Making the overlay clickable lets it consume touches, so the views underneath can't be
     * tapped while loading.
     */
    fun showLoading() {
        loadingLayoutRelative?.apply {
            visibility = View.VISIBLE
            isClickable = true
        }
    }

    fun hideLoading() {
        loadingLayoutRelative?.apply {
            visibility = View.GONE
            isClickable = false
        }
    }

    /**
     * The snackbar stays until dismissed (LENGTH_INDEFINITE), and its action opens the fixed web
     * address in whichever app handles ACTION_VIEW for it.
     */
    private fun showPaidSnackbar() {
        val url = "https://reglement.card.example/"
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)

        val parent = findViewById<View>(R.id.fidelity_root)

        val snackbar = CBSnackBar.make(parent, Snackbar.LENGTH_INDEFINITE)
        snackbar.setTitle(getString(R.string.unpaid_snackbar_title))
        snackbar.setIconType(AlertType.INFO)
        snackbar.setMessage(getString(R.string.unpaid_snackbar_message))

        snackbar.setAction(getString(R.string.unpaid_snackbar_paid_button)) {
            startActivity(i)
        }

        snackbar.show()
    }

    /**
     * Kept so onLastOpItemClick can change the selection of the adapter currently attached to the
     * tablet ListView; it stays null until a non-empty list has been rendered on a tablet.
     */
    private var operationsAdapter: FideliteAdapter? = null

    /**
     * Phone path. The placeholder and the list always have opposite visibility, and every call
     * replaces the adapter with a new one holding a copy of the list, even when the list is empty.
     */
    fun renderTransactionsList(allTransactions: List<FideliteTransaction>) {
        no_op_bloc?.visibility = if (allTransactions.isEmpty()) View.VISIBLE else View.GONE
        operations_layout_recycler?.visibility = if (allTransactions.isEmpty()) View.GONE else View.VISIBLE
        operations_layout_recycler?.adapter = FideliteRecyclerAdapter(ArrayList(allTransactions))
    }

    /**
     * Tablet path. On an empty list only the placeholder is made visible, and the list and its
     * adapter are left unchanged. A non-empty list hides the placeholder again.
     */
    fun renderTransactionsListView(allTransactions: List<FideliteTransaction>) {
        if (allTransactions.isNotEmpty()) {
            no_op_bloc?.visibility = View.GONE
            // A new adapter is built on each non-empty render, so any row selection held by the
            // previous adapter is dropped.
            operationsAdapter = FideliteAdapter(this)
            last_op_list?.adapter = operationsAdapter
            operationsAdapter!!.setItems(ArrayList<FideliteTransaction>(allTransactions))
            last_op_list?.setOnItemClickListener { parent, view, position, id ->
                onLastOpItemClick(parent, view, position, id)
            }
        } else {
            no_op_bloc?.visibility = View.VISIBLE
        }
    }

    /**
     * Toggles one row. If the label's last line is ellipsized, the label is expanded to several
     * lines, the row turns orange with both separators shown, and the adapter records the
     * position. Otherwise the row is collapsed back to one grey line and the selection is cleared.
     * A label that already fits on one line is never ellipsized, so clicking it always takes the
     * collapse branch.
     */
    private fun onLastOpItemClick(aView: AdapterView<*>?, clickedView: View, position: Int, id: Long) {
        val clickedText = clickedView.findViewById<View>(R.id.lastop_cecp_soldes_et_op_item_titre) as CustomFontTextView
        val clickedDate = clickedView.findViewById<View>(R.id.date) as CustomFontTextView
        val clickedAmount = clickedView.findViewById<View>(R.id.montant) as CustomFontTextView
        val topSeparator = clickedView.findViewById<View>(R.id.last_op_separator_orange_top)
        val bottomSeparator = clickedView.findViewById<View>(R.id.last_op_separator_orange_bottom)

//2 sur un éler plié >> évènement onclick sur le libellé visible et plus à '...' mais déplié possibilité de lire l'intégralité du libellé => 3
//3 clic sur un élér déplié >> replié

        val layout = clickedText.getLayout()
        // The layout is null until the text view has been laid out; the row is left unchanged in
        // that case.
        if (layout == null) {
            return
        }
        val lines = layout.getLineCount()
        if (lines <= 0) {
            return
        }
        // Only the last line is checked, since a single-line label truncated at END carries its
        // ellipsis there.
        if (layout.getEllipsisCount(lines - 1) > 0) {
            clickedText.setEllipsize(null)
            clickedText.setSingleLine(false)
            clickedText.setTextColor(resources.getColor(R.color.dernieres_op_orange))
            clickedDate.setTextColor(resources.getColor(R.color.dernieres_op_orange))
            clickedAmount.setTextColor(resources.getColor(R.color.dernieres_op_orange))
            topSeparator.visibility = View.VISIBLE
            bottomSeparator.visibility = View.VISIBLE
            operationsAdapter!!.selectPosition(position)
        } else {
            clickedText.setEllipsize(TextUtils.TruncateAt.END)
            clickedText.setSingleLine(true)
            clickedText.setTextColor(resources.getColor(R.color.texte_gris))
            clickedDate.setTextColor(resources.getColor(R.color.texte_gris))
            clickedAmount.setTextColor(resources.getColor(R.color.texte_gris))
            topSeparator.visibility = View.GONE
            bottomSeparator.visibility = View.GONE
            operationsAdapter!!.clearSelection()
        }

    }

    /**
     * The transaction is begun before the banner location is fetched and is committed only on
     * success; on an error nothing is committed and the empty error handler swallows the failure.
     */
    fun loadPubApp() {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        viewModel.getPubAppLocation().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                showPubBanner(fragmentTransaction, it)
                fragmentTransaction.commit()
            }.subscribe({ }, { })
            .addTo(disposables)
    }

    /**
     * Only adds the replace step; committing the transaction is left to the caller.
     */
    private fun showPubBanner(
        fragmentTransaction: FragmentTransaction,
        pubAppLocation: PubAppLocation
    ) {
        val pubAppBannerDisplayer: Fragment =
            SoldeOperationFragment.newInstance(pubAppLocation, null)
        val pubAppFrameLayout: View = findViewById(R.id.pub_frame)
        AppInfoHelper.removeBottomMarginOfPrevious(pubAppLocation, pubAppFrameLayout)
        fragmentTransaction.replace(R.id.pub_frame, pubAppBannerDisplayer)
    }

    /**
     * Treats the input as cents: a comma becomes a dot, the value is divided by 100 and printed
     * with French grouping and two decimals. For example "12345" gives 123,45, while null or a
     * string that doesn't parse as a number gives 0,00.
     */
    fun formatAmount(montantValue: String?): String {
        val df = NumberFormat.getNumberInstance(Locale.FRANCE) as DecimalFormat
        df.applyPattern("###,##0.00")
        var montantValueFinal = montantValue
        if (montantValueFinal == null) {
            montantValueFinal = "0.00"
        }
        return df.format((montantValueFinal.replace(",", ".").toFloatOrNull() ?: 0f) / 100)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_fidelite
    }

    /**
     * Binds the views, sets the header, shows a placeholder title and starts watching the unpaid
     * status; the fidelity data itself is loaded in onResume.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHeaderLevel(BaseActivity.HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0)
        getHeader()?.apply {
            setTitleText(getString(R.string.fidelite_bloc_title))
            setTitleVisible(true)
        }

        loadingLayoutRelative = findViewById(R.id.loading_layout_relative)
        layoutData = findViewById(R.id.fidelite_activity_data_container)
        situationDate = findViewById<View>(R.id.situation_date) as TextView
        montant = findViewById<View>(R.id.montant) as TextView
        title2 = findViewById<View>(R.id.title2) as TextView
        montant2 = findViewById<View>(R.id.montant2) as TextView
        operations_layout_recycler = findViewById<RecyclerView>(R.id.operations_layout)
        // The list view only exists in the tablet layout
        last_op_list = if (AppInfoHelper.isTablet()) {
            findViewById<View>(R.id.last_op_list) as ListView
        } else {
            null
        }
        no_op_bloc = findViewById(R.id.no_operation)
        findViewById<View>(R.id.last_op_layout)
        alertMessageError = findViewById(R.id.fidelite_activity_error_container)
        errorSubtitle = findViewById<TextView>(R.id.fidelite_activity_error_subtitle)
        buttonOk = findViewById<ButtonLoader>(R.id.fidelite_activity_error_button_close)
        buttonOk?.setOnClickListener { onClickBtnClose(it) }

        openConnectScreen()
        // This placeholder stays until showFidelity replaces it with the start-of-year date, and
        // it uses the tablet string on every device.
        title2?.text = String.format(resources.getString(R.string.fidelite_bloc_eco_tablet), "-")

        onBackgroundHook()

        // The snackbar is shown only when observeUnpaidStatus completes without emitting.
        viewModel.observeUnpaidStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { showPaidSnackbar() }
            .subscribe({ }, { })
            .addTo(disposables)
    }

    /**
     * Reloads the bundle on every resume, so returning to the screen refreshes the panels. The
     * empty subscribe callbacks keep errors from reaching RxJava's global error handler, since
     * doOnError already handles them.
     */
    override fun onResume() {
        super.onResume()

        viewModel.loadFidelityBundle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                onFetchStarted(it)
            }
            .doOnSuccess {
                onFetchSuccess(it)
            }
            .doOnError {
                onFetchError(it)
            }
            .doAfterTerminate {
                onFetchComplete()
            }
            .subscribe({ }, { })
            .addTo(disposables)
    }

    private fun onClickBtnClose(view: View) {
        finish()
    }

    /**
     * Hides the data panel in favour of the error panel; the close button wired in onCreate then
     * finishes the activity.
     */
    fun showErrorMessage(errorThrown: String) {
        layoutData?.visibility = View.GONE
        alertMessageError?.visibility = View.VISIBLE
        errorSubtitle?.text = errorThrown
    }

    /**
     * Swaps the error panel for the data panel and fills it. The situation date is the device's
     * current date, not a value taken from the DTO.
     */
    fun showFidelity(fideliteDataBundle: FideliteDTO) {
        alertMessageError?.visibility = View.GONE
        layoutData?.visibility = View.VISIBLE

        val currentDate = Date()
        val date = DateUtils.formatDate(DateUtils.getInstance(this).longYearFrDateFormat, currentDate)
        situationDate!!.text = String.format(
            resources.getString(R.string.dashboard_situation_date),
            date
        )

        // A null or non-positive balance is shown as 0.00. A positive one is passed to MoneyUtils
        // unchanged, unlike cumulFID, which goes through formatAmount and its division by 100.
        var amountText = fideliteDataBundle.solde
        if ((amountText?.toFloat() ?: 0f) <= 0f) {
            MoneyUtils.setAmountText(this, montant, "0.00")
        } else {
            MoneyUtils.setAmountText(this, montant, fideliteDataBundle.solde)
        }

        var amount2TextFinal = fideliteDataBundle.cumulFID
        // The cumulative amount is labelled as counted from 01/01 of the current year, read from
        // the device calendar.
        val year = Calendar.getInstance()[Calendar.YEAR]
        val dateStr =
            "01/01/$year"
        if (isTablet()) {
            title2!!.text = String.format(resources.getString(R.string.fidelite_bloc_eco_tablet), dateStr)
        } else {
            title2!!.text = String.format(resources.getString(R.string.fidelite_bloc_eco), dateStr)
        }
        montant2!!.text = formatAmount(amount2TextFinal) + " " + resources.getString(R.string.txt_euro)

        if (isTablet()) {
            renderTransactionsListView(fideliteDataBundle.allTransactions)
        } else {
            renderTransactionsList(fideliteDataBundle.allTransactions)
        }
    }

    /**
     * Each session refresh reloads the banner, so a fresh fragment replaces whatever is in
     * pub_frame.
     */
    override fun refreshSessionData() {
        loadPubApp()
        isTablet()
    }

    /**
     * Only request code 1 is handled here: a cancelled result closes this screen, while any other
     * result for that code is neither acted on nor passed to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finish()
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

}
