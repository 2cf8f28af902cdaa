package com.cysanex.bank.ereleve

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysanex.bank.EReleveNavArgs
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagAnalytics
import com.cysanex.bank.analytics.powertag.model.PowerTagPage
import com.cysanex.bank.analytics.powertag.model.data.PowerTagData
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.behaviors.airship.AirshipTagger
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerConfig
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehaviorHost
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehaviorObserver
import com.cysanex.bank.common.behaviors.reactive.createReactiveBehavior
import com.cysanex.bank.common.decorator.SpacingDecoration
import com.cysanex.bank.common.delegate.ErrorDelegate
import com.cysanex.bank.common.ext.autoCleared
import com.cysanex.bank.common.fragment.BaseFragment
import com.cysanex.bank.common.helper.PerspectiveHelper
import com.cysanex.bank.common.model.getlistereleve.EReleveDTO
import com.cysanex.bank.common.reactive.subscribeSafely
import com.cysanex.bank.common.reactive.withSchedulers
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.common.utils.PdfFileUtils
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.common.viewmodels.navigation.NavigationViewModel
import com.cysanex.bank.ereleve.model.EReleveData
import com.cysanex.bank.ereleve.model.EReleveType
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_new_e_releve.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NewEReleveFragment : BaseFragment(), ReactiveBehaviorHost, NavigationControllerBehavior {

    private val navArgs by navArgs<EReleveNavArgs>()

    var eReleveAdapter: NewEReleveAdapter by autoCleared()

    val viewModel: EReleveViewModel by koinScope().viewModel(this) {
        parametersOf(navArgs.eReleveType, navArgs.feature)
    }

    val powerTagAnalytics: PowerTagAnalytics by inject()

    private val navigationViewModel: NavigationViewModel by scopedSharedViewModel(koinScope())

    val errorDelegate: ErrorDelegate by koinScope().inject()

    private val reactiveBehavior: ReactiveBehaviorObserver by boundBehavior(behaviorRegistry()) {
        createReactiveBehavior(this@NewEReleveFragment)
    }

    private val navigationBehavior: NavigationControllerBehaviorObserver by boundBehavior(behaviorRegistry()) {
        createNavigationBehavior(
            this@NewEReleveFragment,
            navigationViewModel,
            NavigationControllerConfig(enabled = true)
        )
    }

    override fun layoutId(): Int = R.layout.fragment_new_e_releve

    override fun titleId(): Int? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        fragment_e_releve_recyclerView.let {
            eReleveAdapter = NewEReleveAdapter(it.context)
            it.layoutManager = LinearLayoutManager(
                it.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            it.addItemDecoration(
                SpacingDecoration(SpacingDecoration.Margins(it.resources.getDimension(R.dimen.margin_xsmall).toInt()))
            )
            it.adapter = eReleveAdapter
            it.visibility = View.INVISIBLE
            loading_layout_relative.visibility = View.VISIBLE
        }
        sendPowerTag(viewModel)
    }

    override fun subscribeStreams(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(
            getEReleve(viewModel).subscribeSafely()
        )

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

    override fun G1() {
        super.G1()
        AirshipTagger.trackScreen(AirshipEvent.ESTATEMENTS_LIST.tag)
    }

    fun getEReleve(eReleveViewModel: EReleveViewModel) =
        eReleveViewModel.eReleve.success.withSchedulers()
            .doOnNext { updateHeader(eReleveViewModel, it) }

    private fun updateHeader(eReleveViewModel: EReleveViewModel, eReleveData: EReleveData) {
        fragment_e_releve_title.text = getTitle(eReleveViewModel.type, eReleveViewModel.title)
        (fragment_e_releve_account as CustomFontTextView).text = String.format("", eReleveViewModel.accountNumber)
        eReleveAdapter.submit(eReleveData.list, eReleveData.sourceMessage)
    }

    fun getTitle(eReleveType: EReleveType, title: String?) =
        title ?: getDefaultTitle(eReleveType)

    fun getDefaultTitle(type: EReleveType) =
        when (type) {
            EReleveType.EPARGNE -> R.string.carte_et_credit_pass
            EReleveType.CREDIT -> R.string.tdb_epargne_title
        }.let { getString(it) }

    fun handleError(eReleveViewModel: EReleveViewModel) =
        eReleveViewModel.error.withSchedulers()
            .doOnNext {
                errorDelegate.handleError(requireActivity(), it.second) {
                    eReleveViewModel.retry()
                }
            }

    fun handleLoading(eReleveViewModel: EReleveViewModel) =
        eReleveViewModel.loading.withSchedulers()
            .doOnNext {
                if (it) {
                    loading_layout_relative.visibility = View.VISIBLE
                    fragment_e_releve_recyclerView.visibility = View.INVISIBLE
                } else {
                    loading_layout_relative.visibility = View.GONE
                    fragment_e_releve_recyclerView.visibility = View.VISIBLE
                }
            }

    fun handlePDF(eReleveViewModel: EReleveViewModel) =
        eReleveViewModel.pdf.success.withSchedulers()
            .doOnNext {
                val eReleveDTO = it.first
                val pdf = it.second.data
                // Writes the received document to a file and opens it
                if (!TextUtils.isEmpty(pdf)) {
                    val file = PdfFileUtils.savePdf(
                        context,
                        eReleveDTO.dateFormatFine,
                        pdf
                    )
                    PdfFileUtils.openPdf(context, file)
                }
            }

    fun handleEReleve(eReleveViewModel: EReleveViewModel, eReleveAdapter: NewEReleveAdapter?) =
        eReleveAdapter?.onItemClick()?.withSchedulers()
            ?.doOnNext { trackEReleveView(eReleveViewModel) }
            ?.doOnNext { eReleveDTO -> onEReleveFetched(eReleveViewModel, eReleveDTO) }

    private fun trackEReleveView(eReleveViewModel: EReleveViewModel) {
        powerTagAnalytics.trackEReleveClick(eReleveViewModel.title)
    }

    private fun onEReleveFetched(eReleveViewModel: EReleveViewModel, eReleveDTO: EReleveDTO) {
        if (eReleveDTO.isActive && eReleveDTO.doc != null) {
            eReleveViewModel.resolvePdf(eReleveDTO)
        } else {
            DialogHelper.showUnavailableDialog(activity)
        }
    }

    fun sendPowerTag(eReleveViewModel: EReleveViewModel): PowerTagPage {
        val powerTag =
            when (eReleveViewModel.type) {
                EReleveType.EPARGNE -> PowerTagPage.E_RELEVES_EPARGNE
                EReleveType.CREDIT -> PowerTagPage.E_RELEVES_CREDIT
            }
        powerTagAnalytics.trackPage(
            powerTag,
            eReleveViewModel.perspective?.let { PowerTagData(PerspectiveHelper.format(it)) }
        )
        return powerTag
    }

}
