/*
 * Drives the statement screen for one account. A refresh signal triggers the interactor's list
 * fetch, and a selected entry triggers its document fetch; each result goes through its own
 * loading holder. The two holders feed a merged error stream and a combined loading flag for the
 * view. Both pipelines are subscribed in init and added to disposables, and a first refresh is
 * then fired.
 */
package com.cysanex.bank.ereleve

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.common.model.ReactiveLoadingEvent
import com.cysanex.bank.common.model.ReactiveLoadingState
import com.cysanex.bank.common.model.bindLoadingEvent
import com.cysanex.bank.common.model.bindLoadingState
import com.cysanex.bank.common.model.getlistereleve.DocsResDTO
import com.cysanex.bank.common.model.getlistereleve.EReleveDTO
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.ereleve.model.EReleveInfo
import com.cysanex.bank.ereleve.model.EReleveType
import com.cysanex.bank.ereleve.model.EReleveTypeHelper
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class EReleveViewModel(val accountNumber: String,
                       val accountType: String,
                       private val eReleveInteractor: EReleveInteractor) : BaseViewModel(),
        NavigationControllerBehavior by NavigationControllerBehaviorImpl() {

    /**
     * Each Unit starts a fetch; with flatMapMaybe, overlapping refreshes run side by side rather
     * than cancelling one another.
     */
    private val eReleveFetch = PublishProcessor.create<Unit>()
    private val eReleveSelected = PublishProcessor.create<EReleveDTO>()
    val eReleve = ReactiveLoadingState<EReleveInfo>()
    val eRelevePDF = ReactiveLoadingEvent<Pair<EReleveDTO, DocsResDTO>>()

    val accountTypeLabel: String
        get() = ProductHelper.label(accountType)

    val eReleveType: EReleveType
        get() = EReleveTypeHelper.resolveType(accountType)

    val errors = Flowable.merge(eReleve.error, eRelevePDF.error)
    /**
     * The PDF loading stream is seeded with false so combineLatest can emit before any document is
     * requested; repeated values are then dropped.
     */
    val loadingFlag = Flowable.combineLatest(eReleve.loading, eRelevePDF.loading.startWith(false))
    { fromEReleve, fromPdf -> fromEReleve || fromPdf }
            .distinctUntilChanged()


    private val eReleveFlow = eReleveFetch
            .flatMapMaybe {
                with(eReleveInteractor) {
                    fetchEReleves(accountNumber, accountType)
                            .bindLoadingState(eReleve)
                }
            }

    private val pdfFlow = eReleveSelected
            .flatMapMaybe { eReleve ->
                val typeName = eReleveType
                val id = eReleve.doc.id
                with(eReleveInteractor) {
                    fetchDocument(typeName, id).map { eRelevesDto ->
                        eReleve to eRelevesDto
                    }
                }
                        .bindLoadingEvent(eRelevePDF)
            }

    init {
        // Both subscriptions must exist before refresh(), because the processors drop signals sent
        // while nothing subscribes and the first fetch would be lost.
        eReleveFlow.subscribeFlowable()
                .let { disposables.add(it) }

        pdfFlow.subscribeFlowable()
                .let { disposables.add(it) }
        refresh()

    }

    fun selectEReleve(eReleveDTO: EReleveDTO) {
        eReleveSelected.onNext(eReleveDTO)
    }

    fun refresh() {
        eReleveFetch.onNext(Unit)
    }
}
