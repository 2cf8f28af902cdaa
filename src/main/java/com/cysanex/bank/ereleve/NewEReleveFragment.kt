/*
 * Lists the electronic statements of one account and opens a chosen statement as a PDF. The
 * account number and statement type come from the navigation arguments and are passed to a
 * Koin-scoped view model, whose reactive streams then drive this screen: the header and list, the
 * loading indicator, error dialogs and the PDF download. attachDisposable subscribes each stream
 * into one CompositeDisposable, and taps on list rows flow back from the adapter to the view
 * model. The adapter is created in onViewCreated, so the streams that touch it rely on that having
 * run first.
 */
package com.cysanex.bank.ereleve

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysanex.bank.EReleveFragmentArgs
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagAnalytics
import com.cysanex.bank.analytics.powertag.model.PowerTagPage
import com.cysanex.bank.analytics.powertag.model.data.PowerTagData
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.behaviors.airship.AirshipTagger
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehaviorObserver
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.hub.common.adapter.SpaceItemDecoration
import com.cysanex.bank.common.delegate.ErrorDialogDelegate
import com.cysanex.bank.common.ext.autoCleared
import com.cysanex.bank.common.fragment.BehaviorFragment
import com.cysanex.bank.common.helper.PerspectiveHelper
import com.cysanex.bank.common.model.getlistereleve.EReleveDTO
import com.cysanex.bank.common.reactive.subscribeSafely
import com.cysanex.bank.common.reactive.withSchedulers
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.common.utils.PdfUtils
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.common.viewmodels.navigation.NavigationViewModel
import com.cysanex.bank.ereleve.model.EReleveInfo
import com.cysanex.bank.ereleve.model.EReleveType
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_new_e_releve.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NewEReleveFragment : BehaviorFragment(), ReactiveBehavior, NavigationControllerFactory {

    private val navArgs by navArgs<EReleveFragmentArgs>()

    /**
     * Created again on every onViewCreated, because the list it feeds belongs to the view rather
     * than to the fragment.
     */
    var eReleveAdapter: EReleveAdapter by autoCleared()

    /**
     * The parameter order, account number then statement type, must match what the view model's
     * Koin definition expects.
     */
    val viewModel: EReleveViewModel by getKoinScope().viewModel(this) {
        parametersOf(navArgs.accountNumber, navArgs.eReleveType)
    }

    val powerTagAnalytics: PowerTagAnalytics by inject()

    private val navigationViewModel: NavigationViewModel by scopedSharedViewModel(getKoinScope())

    val errorDelegate: ErrorDialogDelegate by getKoinScope().inject()

    private val reactiveBehavior: ReactiveBehaviorObserver by boundBehavior(boundObserver) {
        toObserver()
    }

    /**
     * Binds the toolbar to the shared navigation view model, with the navigation icon shown.
     */
    private val navigationBehavior: NavigationControllerBehaviorObserver by boundBehavior(boundObserver) {
        createObserver(
            this@NewEReleveFragment,
            navigationViewModel,
            NavigationControllerOption(showNavigationIcon = true)
        )
    }

    override val layoutId: Int = R.layout.fragment_new_e_releve

    override val menuId: Int? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        fragment_e_releve_recyclerView.let {
            eReleveAdapter = EReleveAdapter(it.context)
            it.layoutManager = LinearLayoutManager(
                it.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            it.addItemDecoration(
                SpaceItemDecoration(it.resources.getDimension(R.dimen.margin_xsmall).toInt())
            )
            it.adapter = eReleveAdapter
            // The list starts hidden behind the loader until loadingFlag emits false in
            // handleLoading.
            it.visibility = View.INVISIBLE
            loading_layout_relative.visibility = View.VISIBLE
        }
        // Records a page view each time the view is created, not on each resume.
        sendPowerTag(viewModel)
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(
            getEReleve(viewModel).subscribeSafely()
        )

        // handleEReleve yields null when there is no adapter, so nothing is added in that case.
        handleEReleve(viewModel, eReleveAdapter)?.subscribeSafely()?.let {
            compositeDisposable.add(it)
        }

        compositeDisposable.add(
            handlePDF(viewModel).subscribeSafely()
        )

        compositeDisposable.add(
            handleLoading(viewModel).subscribeSafely()
        )

        compositeDisposable.add(
            handleError(viewModel).subscribeSafely()
        )
    }

    override fun onResume() {
        super.onResume()
        AirshipTagger.trackScreen(AirshipEvent.ESTATEMENTS_LIST.eventName)
    }

    /**
     * Each successful load emission refreshes both the header and the list items.
     */
    fun getEReleve(eReleveViewModel: EReleveViewModel) =
        eReleveViewModel.eReleve.success.withSchedulers()
            .doOnNext { updateHeader(eReleveViewModel, it) }

    private fun updateHeader(eReleveViewModel: EReleveViewModel, eReleveData: EReleveInfo) {
        // The account type label from the view model wins, and the type-based default title is
        // used only when that label is null.
        fragment_e_releve_title.text = getTitle(eReleveViewModel.eReleveType, eReleveViewModel.accountTypeLabel)
        (fragment_e_releve_account as CustomFontTextView).text = String.format("N°%s", eReleveViewModel.accountNumber)
        eReleveAdapter.setItems(eReleveData.eReleves, eReleveData.type)
    }

    fun getTitle(eReleveType: EReleveType, title: String?) =
        title ?: getDefaultTitle(eReleveType)

    fun getDefaultTitle(type: EReleveType) =
        when (type) {
            EReleveType.EPARGNE -> R.string.tdb_epargne_title
            EReleveType.CREDIT -> R.string.carte_et_credit_pass
        }.let { getString(it) }

    fun handleError(eReleveViewModel: EReleveViewModel) =
        eReleveViewModel.errors.withSchedulers()
            .doOnNext {
                // The second element of the emitted pair is what the delegate handles, and its
                // retry action reloads through refresh.
                errorDelegate.handleError(requireActivity(), it.second) {
                    eReleveViewModel.refresh()
                }
            }

    fun handleLoading(eReleveViewModel: EReleveViewModel) =
        eReleveViewModel.loadingFlag.withSchedulers()
            .doOnNext {
                // INVISIBLE keeps the list's space in the layout while loading, whereas GONE
                // removes the loader entirely once loading ends.
                if (it) {
                    loading_layout_relative.visibility = View.VISIBLE
                    fragment_e_releve_recyclerView.visibility = View.INVISIBLE
                } else {
                    loading_layout_relative.visibility = View.GONE
                    fragment_e_releve_recyclerView.visibility = View.VISIBLE
                }
            }

    fun handlePDF(eReleveViewModel: EReleveViewModel) =
        eReleveViewModel.eRelevePDF.success.withSchedulers()
            .doOnNext {
                // The pair carries the chosen statement and the download response, whose data
                // holds the document as a Base64 string.
                val eReleveDTO = it.first
                val pdf = it.second.data
                // Writes the received document to a file and opens it
                if (!TextUtils.isEmpty(pdf)) {
                    // The statement's dateFormatFine value is given to saveBase64Pdf together with
                    // the content.
                    val file = PdfUtils.saveBase64Pdf(
                        context,
                        eReleveDTO.dateFormatFine,
                        pdf
                    )
                    PdfUtils.openPdf(context, file)
                }
            }

    /**
     * Each row the user selects is first reported to analytics and then checked before any
     * download is requested.
     */
    fun handleEReleve(eReleveViewModel: EReleveViewModel, eReleveAdapter: EReleveAdapter?) =
        eReleveAdapter?.selections?.withSchedulers()
            ?.doOnNext { trackEReleveView(eReleveViewModel) }
            ?.doOnNext { eReleveDTO -> onEReleveFetched(eReleveViewModel, eReleveDTO) }

    private fun trackEReleveView(eReleveViewModel: EReleveViewModel) {
        powerTagAnalytics.trackEReleveClick(eReleveViewModel.accountTypeLabel)
    }

    private fun onEReleveFetched(eReleveViewModel: EReleveViewModel, eReleveDTO: EReleveDTO) {
        // Only an active statement with a document reference is sent to the view model for
        // download, while any other statement shows the no-statement dialog instead.
        if (eReleveDTO.isActive && eReleveDTO.doc != null) {
            eReleveViewModel.selectEReleve(eReleveDTO)
        } else {
            DialogHelper.showNoEReleveDialog(activity)
        }
    }

    /**
     * Maps the statement type to its tracking page, attaches the formatted account type when one
     * is present, and returns the page so callers can check which one was sent.
     */
    fun sendPowerTag(eReleveViewModel: EReleveViewModel): PowerTagPage {
        val powerTag =
            when (eReleveViewModel.eReleveType) {
                EReleveType.EPARGNE -> PowerTagPage.E_RELEVES_EPARGNE
                EReleveType.CREDIT -> PowerTagPage.E_RELEVES_CREDIT
            }
        powerTagAnalytics.trackPage(
            powerTag,
            eReleveViewModel.accountType?.let { PowerTagData(PerspectiveHelper.format(it)) }
        )
        return powerTag
    }

}
