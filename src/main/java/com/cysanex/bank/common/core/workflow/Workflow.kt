/*
 * Models a multi-step flow as linked Step objects, keeping the current step and counters that feed
 * a progress percentage. Each navigation method follows one link of currentStep, moves there,
 * updates flags and counters, and returns the new step; when the link is absent it returns null
 * and changes nothing. start() must set currentStep before any navigation, since it is lateinit.
 * The caller then runs the returned step's enter with its Controller.
 */
package com.cysanex.bank.common.core.workflow

import android.os.Bundle

abstract class Workflow<T : Workflow.Controller> {
    var totalSteps = 1
    var navigatedSteps = 0
    var completedSteps = 0
    lateinit var currentStep: Step<T>

    abstract fun start()

    fun next(): Step<T>? {
        currentStep.nextStep?.let {
            currentStep = it
            currentStep.advanced = true
            currentStep.skipped = false
            completedSteps += 1
            navigatedSteps += 1
            return currentStep
        }
        return null
    }

    fun previous(): Step<T>? {
        currentStep.previousStep?.let {
            currentStep = it
            completedSteps += 1
            return currentStep
        }
        return null
    }

    fun back(): Step<T>? {
        // Counters are undone for the step being left: a step reached by next drops
        // navigatedSteps, and any step not reached by skip drops completedSteps.
        currentStep.backStep?.let {
            if (currentStep.isAdvanced) {
                navigatedSteps -= 1
            }
            if (!currentStep.isSkipped) {
                completedSteps -= 1
            }
            currentStep = it
            return currentStep
        }
        return null
    }

    fun skip(): Step<T>? {
        currentStep.skipStep?.let {
            currentStep = it
            currentStep.skipped = true
            currentStep.advanced = false
            return currentStep
        }
        return null
    }

    /**
     * Integer percentage, truncated: totalSteps 4, navigatedSteps 1 and completedSteps 1 give 100
     * / 5 = 20.
     */
    val progress get() = completedSteps * 100 / (totalSteps + navigatedSteps)

    open class Step<T> {
        var previousStep: Step<T>? = null
        var backStep: Step<T>? = null
        var nextStep: Step<T>? = null
        var skipStep: Step<T>? = null
        // Runs with the controller as receiver. The setOnEnter below takes a plain (T) -> Unit and
        // needs its own JVM name, because both lambda types compile to Function1 and would clash
        // with this property's setter.
        var onEnter: T.() -> Unit = {}

        /** Sets [onEnter] from a lambda that takes the controller as its parameter. */
        @JvmName("setOnEnterWithController")
        fun setOnEnter(onEnter: (T) -> Unit) {
            this.onEnter = onEnter
        }

        var advanced = false
        val isAdvanced: Boolean get() = advanced

        var skipped = false
        val isSkipped: Boolean get() = skipped

        fun reset(step: Step<T>) {
        }

        fun enter(step: T) {
            onEnter(step)
        }
    }

    // Interface used to abstract Workflow from the Activity. by default only these functions
    // should be available for an Activity (A controller of the steps changes)
    interface Controller {
        fun onCurrentStepChanged() {}
        fun onFragmentDestroyView() {}
        fun onWorkflowFinished() {}
        fun onWorkflowCancelled() {}
        fun onStepError(stringRes: Int) {}

        fun previous() {}
        fun back() {}
        fun skip() {}
        fun next() {}
        fun navigateToFragment(resId: Int, arguments: Bundle? = null) {}

        fun registerFragment(fragment: WorkflowFragment) {}
    }
}
