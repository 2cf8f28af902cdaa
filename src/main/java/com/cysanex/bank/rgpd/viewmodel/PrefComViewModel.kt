/*
 * Sends the customer's communication preferences to the back office. The screen edits
 * selectedOptinouts through replaceOptinout, addOptinout and clearOptinouts; a tap on saveClicked
 * sends that list, while resetClicked sends the default list instead. Both taps run through the
 * same chain from bindSaveFlow, which reports the outcome on result and, on success or error, ends
 * loading and emits navigate.
 */
package com.cysanex.bank.rgpd.viewmodel

import com.cysanex.bank.business.dto.params.BackOfficeParamsDto
import com.cysanex.bank.business.models.Optinout
import com.cysanex.bank.business.models.backoffice.BackOfficeUpdate
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.exception.CBQException
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.throttleDefault
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import com.cysanex.bank.rgpd.model.ResultStatus
import com.cysanex.bank.rgpd.model.prefcom.PreferenceItem
import com.cysanex.bank.rgpd.repository.BackOfficeAddressRepository

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

/**
 * Gère le processus de mise à jour des préférences de communication du client
 * en validant l'action auprès de l'utilisateur avant l'envoi de la mise à jour au backend
 */
class PrefComViewModel(private val userRetriever: UserRetriever,
                       private val service: BackOfficeAddressRepository) : BaseViewModel() {

    /**
     * Définition des optionsOut par défaut
     */
    private val defaultOptinouts = Optinout.injectDefaultData()//for reset
    /**
     * Edited in place and read by the save chain at the moment of the tap, so a save sends
     * whatever the list holds then.
     */
    val selectedOptinouts = arrayListOf<Optinout>()
    val pendingOptinouts = arrayListOf<Optinout>()


    val prefComSubject = BehaviorProcessor.create<java.util.ArrayList<PreferenceItem>>()

    val saveClicked = PublishProcessor.create<Unit>()
    val resetClicked = PublishProcessor.create<Unit>()

    val loading = PublishProcessor.create<Boolean>()
    val result = PublishProcessor.create<Pair<PersonalDataEditType, ResultStatus>>()
    val navigate = PublishProcessor.create<Unit>()

    init {
        bindSaveFlow(saveClicked, selectedOptinouts)
        bindSaveFlow(resetClicked, defaultOptinouts)
    }

    fun replaceOptinout(optinout: Optinout) {
        // Matches on canal and type and swaps the entry in place, keeping its position; with no
        // match the list is left unchanged.
        selectedOptinouts.find { it.canal == optinout.canal && it.type == optinout.type }
                ?.let { selectedOptinouts.indexOf(it).let { idx ->
                    selectedOptinouts.removeAt(idx)
                    selectedOptinouts.add(idx, optinout) } }
    }

    fun addOptinout(optinout: Optinout) {
        //on vérifie l'unicité
        if (!selectedOptinouts.contains(optinout)) {
            // contains relies on Optinout equality, so an equal entry is not added twice.
            selectedOptinouts.add(optinout)
        }
    }

    fun clearOptinouts() {
        selectedOptinouts.clear()
        pendingOptinouts.clear()
    }

    fun finishSave() {
        loading.onNext(false)
        navigate.onNext(Unit)
    }

    fun buildUpdateRequest(list: java.util.ArrayList<Optinout>): Single<BackOfficeUpdate> {
        // A null foyerComponent gives an error Single instead of a request, which the save chain
        // reports as an ERROR result.
        return userRetriever.user.foyerComponent?.let {
            service.updateBackOffice(BackOfficeParamsDto(id = it, optionOuts = list)).singleOnIo()
        } ?: Single.error(CBQException("Foyer component cannot be null"))
    }

    /**
     * Each throttled tap maps to the given list object itself, not a copy, so edits made before
     * the tap are included. retry() resubscribes after an error so later taps still work; the
     * return value is what disposables.add reports.
     */
    fun bindSaveFlow(signal: Flowable<Unit>, model: java.util.ArrayList<Optinout>): Boolean {
        val disposable = signal
                .throttleDefault()
                .doOnNext { loading.onNext(true) }
                .map { model }
                .flatMap { buildUpdateRequest(it).toFlowable() }
                .doOnNext {
                    result.onNext(PersonalDataEditType.PREF_COM to ResultStatus.SUCCESS)
                    finishSave()
                }
                .doOnError {
                    result.onNext(PersonalDataEditType.PREF_COM to ResultStatus.ERROR)
                    finishSave()
                }
                .retry()
                .subscribeFlowable()


        return disposables.add(disposable)

    }

    companion object {
        /**
         * Hook of the collect step: the list handed over is kept as it is and returned by the step.
         */
        @JvmStatic
        fun keepList(items: java.util.ArrayList<*>, unit: Unit) = Unit
    }
}
