/*
 * Holds the state of a dispute-reason form in BehaviorProcessors: the dispute nature, the chosen
 * mistaken category, the sub-reason options with their checked flags, and a free-text reason. The
 * setters push new values into these processors. Choosing a category rebuilds the option list from
 * the DisputeSubReason entries that belong to it, and changing the nature away from MISTAKEN
 * clears both. canSubmit re-runs isFormValid whenever any input emits, and buildState copies the
 * current values into a ReasonData.
 */
package com.cysanex.bank.purchasedispute.reason

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.purchasedispute.enums.DisputeNature
import com.cysanex.bank.purchasedispute.enums.DisputeSubReason
import com.cysanex.bank.purchasedispute.enums.MistakenMotif
import com.cysanex.bank.purchasedispute.models.MistakenMotifOption
import com.cysanex.bank.purchasedispute.models.ReasonData
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class PurchaseDisputeViewModel : BaseViewModel() {

    val operationType = BehaviorProcessor.createDefault(DisputeNature.UNSET)
    val isMistaken = operationType.map { it == DisputeNature.MISTAKEN }

    /**
     * Has no initial value, so its value stays null until a category is set; readers use ?. for
     * that reason.
     */
    val selectedCategory = BehaviorProcessor.create<Optional<MistakenMotif>>()

    val options: BehaviorProcessor<List<MistakenMotifOption>> = BehaviorProcessor.createDefault(emptyList())


    val isOtherSelected: Flowable<Boolean> = selectedCategory
            .map { it.getOrNull() == MistakenMotif.Other }

    val otherText = BehaviorProcessor.createDefault("")

    /**
     * The merged item is ignored; each emission re-reads all four current values. The three
     * processors with defaults replay on subscribe, so subscribers get a result straight away.
     */
    val canSubmit = Flowable.merge<Any>(operationType, selectedCategory, options, otherText)
            .map {
                    isFormValid(
                            operationType.value,
                            Optional(selectedCategory.value?.getOrNull()),
                            options.value,
                            otherText.value
                    )
            }

    fun setOperationType(type: DisputeNature) {
        // Skips re-emitting an unchanged nature. Leaving MISTAKEN clears the category and options
        // so that stale sub-reasons cannot reach buildState.
        if (operationType.value != type) {
            operationType.onNext(type)
            if (type != DisputeNature.MISTAKEN)
                updateSelectedCategory(null)
        }
    }

    fun setOtherText(sequence: CharSequence?) {
        // Stores the text as a String, and only when it differs from the stored value.
        if (otherText.value != sequence) {
            otherText.onNext(sequence?.toString())
        }
    }

    fun buildState(): ReasonData? {

        val actionType = operationType.value ?: return null
        // mistakenReason is the first flagged option, or null if none is checked.
        val mistakenCategory = selectedCategory.value?.getOrNull()
        val mistakenReason = options.value
            ?.firstOrNull { it.flag }
            ?.mistakenMotifOption

        return ReasonData(
            type = actionType,
            mistakenMotif = mistakenCategory,
            mistakenMotifOption = mistakenReason,
            otherValue = otherText.value
        )
    }


    // A mistaken dispute needs either a free-text reason ("Other") or a checked option of the chosen category
    fun isFormValid(
        operationType: DisputeNature?,
        mistakenCategory: Optional<MistakenMotif>,
        mistakenReason: List<MistakenMotifOption>?,
        otherReason: String?
    ) =
            when (operationType) {
                // Example: category Other with text "abc" gives true. A category with a checked
                // option whose parentMistaken matches it gives true. A checked option from another
                // category, or no checked option, gives false.
                DisputeNature.MISTAKEN -> {
                    if (mistakenCategory.getOrNull() == MistakenMotif.Other)
                        otherReason.isNullOrEmpty().not()
                    else (mistakenReason ?: emptyList())
                        .firstOrNull { it.flag }
                        ?.mistakenMotifOption
                        ?.parentMistaken
                        ?.let { parent -> mistakenCategory.isNotEmpty() && parent == mistakenCategory.getOrNull() }
                        ?: false

                }
                // Fraud needs no further input; UNSET gives false.
                DisputeNature.FRAUD -> true
                else -> false
            }

    fun selectCategoryByIndex(index: Int) {
        // An index at or past the number of categories clears the selection. With three
        // categories, index 3 gives null.
        if (MistakenMotif.values().size > index)
            updateSelectedCategory(MistakenMotif.values()[index])
        else
            updateSelectedCategory(null)

    }

    private fun updateSelectedCategory(_category: MistakenMotif?) {
        // A category emits its matching sub-reasons in enum order as new option objects; null
        // emits an empty Optional and an empty list, so subscribers see the cleared state.
        when (_category != null) {
            true -> {
                selectedCategory.onNext(Optional.fromNullable(_category))
                options.onNext(DisputeSubReason.values()
                        .filter { it.parentMistaken == _category }
                        .map { MistakenMotifOption(mistakenMotifOption = it) }
                )

            }
            else -> {
                selectedCategory.onNext(Optional(null))
                options.onNext(emptyList())
            }
        }
    }


    fun selectOption(option: DisputeSubReason) {
        // Rebuilds every option and flags only the one equal to the given sub-reason, so at most
        // one stays checked.
        val updatedOptions = options.value?.map {
            MistakenMotifOption(it.mistakenMotifOption, it.mistakenMotifOption == option)
        }
        options.onNext(updatedOptions)
    }

}
