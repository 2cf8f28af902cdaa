/*
 * Turns the current step of a flow into a progress value by passing step, start and end to the
 * rule. Steps go through a BehaviorProcessor seeded with start, and restart or moveTo push new
 * ones into it.
 */
package com.cysanex.bank.common.viewmodels.navigationbar

import androidx.lifecycle.ViewModel
import com.cysanex.bank.common.behaviors.navigationbar.NavigationBarBehavior
import com.cysanex.bank.common.model.ReactiveProgress
import com.cysanex.bank.common.reactive.shareReplay
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

open class StepProgressViewModel(
    private val start: Int,
    private val end: Int,
    private val rule: (Int, Int, Int) -> Int = DEFAULT_RULE
) : ViewModel(), ReactiveProgress {
    private val step = BehaviorProcessor.createDefault(start)
    /**
     * With DEFAULT_RULE, step 2 with end 4 gives 50.
     */
    override val progress: Flowable<Int> = step.map { it ->
        rule(it, start, end)
    }.shareReplay()

    fun restart() {
        this.step.onNext(this.start)
    }

    fun moveTo(nav: NavigationBarBehavior) {
        this.step.onNext(nav.getCurrentPage())
    }
}
