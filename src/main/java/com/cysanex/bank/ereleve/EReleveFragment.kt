/*
 * Shows the electronic statements of one account, taken from the account number and statement type
 * passed as navigation arguments, and lets the user open a statement as a PDF. Setup in
 * onViewCreated builds the list with a spinner showing, then attachDisposable subscribes to the
 * view model's streams for statements, loading state, errors and PDF results, plus the adapter's
 * click stream, all on the main thread. A click on an active statement goes to the view model; a
 * PDF result that has content is written to a file and opened. Errors are shown through the error
 * delegate, whose retry action calls refresh on the view model.
 */
package com.cysanex.bank.ereleve

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysanex.bank.EReleveFragmentArgs
import com.cysanex.bank.R
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehaviorObserver
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.delegate.ErrorDialogDelegate
import com.cysanex.bank.common.ext.autoCleared
import com.cysanex.bank.common.fragment.BehaviorFragment
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.common.model.getlistereleve.DocsResDTO
import com.cysanex.bank.common.model.getlistereleve.EReleveDTO
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.hub.common.adapter.SpaceItemDecoration
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.common.utils.PdfUtils
import com.cysanex.bank.ereleve.model.EReleveType
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.analytics.powertag.model.data.ScreenProductData
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.common.viewmodels.navigation.NavigationViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_new_e_releve.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Combines the reactive behavior, which drives attachDisposable, with a navigation controller that
 * shows the navigation icon.
 */
class EReleveFragment : BehaviorFragment(), ReactiveBehavior,
    NavigationControllerFactory {
    private val args by navArgs<EReleveFragmentArgs>()
    /**
     * Cleared automatically with the view, so it must only be read while the view exists.
     */
    private var eReleveAdapter: EReleveAdapter by autoCleared()
    private val powerTagTracker by inject<PowerTagActionTracker> { parametersOf(null) }
    /**
     * Shared within the Koin scope, so other screens in the same scope see the same navigation
     * state.
     */
    private val navigationViewModel: NavigationViewModel by scopedSharedViewModel(getKoinScope())
    /**
     * The parameters are passed in the order account number, then type, both taken from navigation
     * arguments.
     */
    internal val viewModel: EReleveViewModel by getKoinScope().viewModel(this) { parametersOf(args.accountNumber, args.eReleveType) }
    internal val errorDelegate: ErrorDialogDelegate by getKoinScope().inject()

    /**
     * Both behaviors are bound to the fragment's boundObserver and built lazily when first read.
     */
    val reactiveBehavior: ReactiveBehaviorObserver by boundBehavior(boundObserver) { toObserver() }
    val navigationBehavior: NavigationControllerBehaviorObserver by boundBehavior(boundObserver) {
        navigation(
            navigationViewModel,
            NavigationControllerOption(showNavigationIcon = true)
        )
    }

    override val layoutId: Int
        get() = R.layout.fragment_new_e_releve

    override val menuId: Int?
        get() = null

    override fun onResume() {
        super.onResume()
        AirshipAnalytics.trackScreen(AirshipEvent.ESTATEMENTS_LIST.eventName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragment_e_releve_recyclerView.run {
            eReleveAdapter = EReleveAdapter(context)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val spacingItemDecorator =
                SpaceItemDecoration(
                    resources.getDimension(R.dimen.margin_xsmall).toInt()
                )
            addItemDecoration(spacingItemDecorator)
            adapter = eReleveAdapter
            // The list starts hidden behind the spinner and stays so until loadingFlag emits false
            // through toggleLoading.
            visibility = View.INVISIBLE
        }
        loading_layout_relative.visibility = View.VISIBLE
        trackEReleveAnalytics(viewModel)
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.run {
            add(getEReleve(viewModel).subscribeFlowable())
            // When the adapter is absent the chain yields null, so nothing is subscribed and
            // nothing is added to the composite.
            observeEReleveDownload(viewModel, eReleveAdapter)?.subscribeFlowable()?.let { add(it) }
            add(handlePDF(viewModel).subscribeFlowable())
            add(handleLoading(viewModel).subscribeFlowable())
            add(handleError(viewModel).subscribeFlowable())
        }
    }

    /**
     * Only the second part of each error pair reaches the delegate; its retry callback calls
     * refresh on the view model.
     */
    private fun handleError(viewModel: EReleveViewModel) = viewModel.errors.flowableOnMainThread().doOnNext { errorDelegate.handleError(requireActivity(), it.second) { viewModel.refresh() } }
    private fun handleLoading(viewModel: EReleveViewModel) = viewModel.loadingFlag.flowableOnMainThread().doOnNext { toggleLoading(it) }
    /**
     * Each success is a pair of the chosen statement and its document response, split before
     * saving.
     */
    private fun handlePDF(viewModel: EReleveViewModel) = viewModel.eRelevePDF.success.flowableOnMainThread().doOnNext { (releve, response) -> savePdf(releve, response) }

    // Each click is tracked first, then the statement is downloaded when available.
    private fun observeEReleveDownload(viewModel: EReleveViewModel, adapter: EReleveAdapter?) =
        adapter?.selections?.flowableOnMainThread()
            ?.doOnNext { trackReleveView(viewModel) }
            ?.doOnNext { eReleve -> onReleveDownloadResult(viewModel, eReleve) }

    /**
     * The first part of each success pair is passed to bindHeader as the statement type and the
     * second as the list of statements.
     */
    private fun getEReleve(viewModel: EReleveViewModel) = viewModel.eReleve.success.flowableOnMainThread().doOnNext { (historic, unique) -> bindHeader(viewModel, historic, unique) }

    private fun trackReleveView(viewModel: EReleveViewModel) = powerTagTracker.sendDownloadPdf(viewModel.accountTypeLabel)

    /**
     * Only an active statement with a non-null doc is handed to the view model; any other click
     * shows the no-statement dialog.
     */
    private fun onReleveDownloadResult(viewModel: EReleveViewModel, releve: EReleveDTO) {
        if (releve.isActive && releve.doc != null) {
            viewModel.selectEReleve(releve)
        } else {
            DialogHelper.showNoEReleveDialog(activity)
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a response without data saves and opens
     * nothing.
     */
    private fun savePdf(releve: EReleveDTO, response: DocsResDTO) {
        val data = response.data
        if (!TextUtils.isEmpty(data)) {
            // The statement's dateFormatFine value is passed as the file name, so two statements
            // with the same value get the same name.
            val file = PdfUtils.saveBase64Pdf(
                context,
                releve.dateFormatFine,
                data
            )
            PdfUtils.openPdf(context, file)
        }
    }

    private fun toggleLoading(isLoading: Boolean) {
        if (isLoading) {
            loading_layout_relative.visibility = View.VISIBLE
            // INVISIBLE keeps the list's layout space while loading, whereas the spinner is
            // removed with GONE once loading ends.
            fragment_e_releve_recyclerView.visibility = View.INVISIBLE
        } else {
            loading_layout_relative.visibility = View.GONE
            fragment_e_releve_recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the title and the account line from the view model, then replaces the adapter's items
     * together with the type.
     */
    private fun bindHeader(
        viewModel: EReleveViewModel,
        releveType: EReleveType,
        eReleves: List<EReleveDTO>
    ) {
        fragment_e_releve_title.text =
            resolveAccountTitle(
                viewModel.eReleveType,
                viewModel.accountTypeLabel)
        // An account number of "12345" is shown as "N°12345".
        fragment_e_releve_account.text = String.format("N°%s", viewModel.accountNumber)
        eReleveAdapter.setItems(eReleves, releveType)
    }

    private fun resolveAccountTitle(
        eReleveType: EReleveType,
        accountName: String?
    ): String {
        // A non-null account type label, even an empty one, always wins over the default title.
        return if (accountName != null) {
            accountName
        } else {
            getDefaultTitle(eReleveType)
        }
    }

    /**
     * The when covers both statement types, so adding a type fails to compile until it is mapped
     * here.
     */
    private fun getDefaultTitle(type: EReleveType) =
        getString(
            when (type) {
                EReleveType.EPARGNE -> R.string.tdb_epargne_title
                EReleveType.CREDIT -> R.string.carte_et_credit_pass
            }
        )

    /**
     * Maps the statement type to its PowerTag screen, then tags a hit with product data encoded
     * from accountType, or with null product data when accountType is null.
     */
    private fun trackEReleveAnalytics(viewModel: EReleveViewModel) = viewModel.eReleveType.let { eReleveType ->
        eReleveType.run {
            when (this) {
                EReleveType.EPARGNE -> PowerTagScreen.E_RELEVES_EPARGNE
                EReleveType.CREDIT -> PowerTagScreen.E_RELEVES_CREDIT
            }
        }.also { powerTagTracker.tagScreenForHit(it, viewModel.accountType?.let { productType -> ScreenProductData(ProductHelper.encode(productType)) }) }
    }
}
