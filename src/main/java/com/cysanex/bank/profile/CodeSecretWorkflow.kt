/*
 * Runs the secret code change as a chain of steps: start() gives each step its entry action and
 * its previousStep, nextStep and backStep links, then makes the intro step current. Each entry
 * action records progress in completedSteps against totalSteps and, from the new code step on,
 * opens one fragment through navigateToFragment. Every linked step except the intro sends nextStep
 * to errorState, whose entry action is the shared ErrorNavigation. One workflow can be held in the
 * companion's instance field, read through getInstance or peekInstance and cleared by
 * clearInstance.
 */
package com.cysanex.bank.profile

import androidx.core.os.bundleOf
import com.cysanex.bank.R
import com.cysanex.bank.common.core.workflow.Workflow
import com.cysanex.bank.common.core.workflow.Workflow.Step

class CodeSecretWorkflow : Workflow<CodeSecretWorkflow.Screen>() {

    interface Screen : Workflow.Controller

    val introState: Step<Screen> = Step<Screen>()

    val currentCodeState: Step<Screen> = Step<Screen>()

    val currentCodeErrorState: Step<Screen> = Step<Screen>()

    val errorState: Step<Screen> = Step<Screen>()

    val newCodeState: Step<Screen> = Step<Screen>()

    val newCodeErrorState: Step<Screen> = Step<Screen>()

    val confirmCodeState: Step<Screen> = Step<Screen>()

    val confirmCodeErrorState: Step<Screen> = Step<Screen>()

    val pinState: Step<Screen> = Step<Screen>()

    init {
        // Two more steps are built here but never kept
        Step<Screen>()
        Step<Screen>()
    }

    val confirmedState: Step<Screen> = Step<Screen>()

    // Links the steps of the secret code change flow and starts at the intro step
    override fun start() {
        // Resets both counters and sets totalSteps to 5, so the completedSteps values 1 to 5 set
        // by the later steps count against it; then passes R.string.code_secret_title to
        // onStepError and calls previous().
        introState.apply {
            onEnter = {
                completedSteps = 0
                navigatedSteps = 0
                totalSteps = 5
                this.onStepError(R.string.code_secret_title)
                this.previous()
            }
            currentStep = this
            // The previousStep links run forward: intro, current code, new code, confirm code,
            // pin, confirmed; each error variant links to the same step as its plain twin, and
            // confirmedState has no previousStep.
            previousStep = currentCodeState
        }

        currentCodeState.apply {
            // Records progress only and opens no fragment; its error variant below is the one that
            // navigates to the current code fragment.
            onEnter = { completedSteps = 1 }
            previousStep = newCodeState
            nextStep = errorState
        }

        // Each error variant keeps the completedSteps value of its plain twin but navigates
        // through an action_global_ destination instead of the action from the preceding fragment.
        currentCodeErrorState.apply {
            onEnter = {
                completedSteps = 1
                this.navigateToFragment(R.id.action_global_profileCurrentCodeSecretFragment)
            }
            previousStep = newCodeState
            nextStep = errorState
        }

        errorState.onEnter = ErrorNavigation

        newCodeState.apply {
            onEnter = {
                completedSteps = 2
                this.navigateToFragment(R.id.action_profileCurrentCodeSecretFragment_to_profileNewCodeSecretFragment)
            }
            // Each backStep points at the error variant of the step before, so going back reopens
            // that screen through its global action.
            backStep = currentCodeErrorState
            previousStep = confirmCodeState
            nextStep = errorState
        }

        newCodeErrorState.apply {
            onEnter = {
                completedSteps = 2
                this.navigateToFragment(R.id.action_global_profileNewCodeSecretFragment)
            }
            backStep = currentCodeErrorState
            previousStep = confirmCodeState
            nextStep = errorState
        }

        confirmCodeState.apply {
            onEnter = {
                completedSteps = 3
                this.navigateToFragment(R.id.action_profileNewCodeSecretFragment_to_profileConfirmNewCodeSecretFragment)
            }
            backStep = newCodeErrorState
            nextStep = errorState
            previousStep = pinState
        }

        confirmCodeErrorState.apply {
            onEnter = {
                completedSteps = 3
                this.navigateToFragment(R.id.action_global_profileConfirmNewCodeSecretFragment)
            }
            backStep = newCodeErrorState
            nextStep = errorState
            previousStep = pinState
        }

        pinState.apply {
            onEnter = {
                completedSteps = 4
                this.navigateToFragment(
                    R.id.action_profileConfirmNewCodeSecretFragment_to_authent_factor_pin_graph,
                    bundleOf().apply {
                        // The PIN graph gets the toolbar and forgotten password link turned off
                        // and isFromCodeSecret set to true; the confirmed screen below turns the
                        // first two back on.
                        putBoolean("isToolbarEnabled", false)
                        putBoolean("showForgottenPassword", false)
                        putBoolean("isFromCodeSecret", true)
                    }
                )
                this.onFragmentDestroyView()
            }
            backStep = confirmCodeErrorState
            nextStep = errorState
            previousStep = confirmedState
        }

        confirmedState.apply {
            onEnter = {
                completedSteps = 5
                this.navigateToFragment(
                    R.id.action_global_profileCodeSecretConfirmed,
                    bundleOf().apply {
                        putBoolean("isToolbarEnabled", true)
                        putBoolean("showForgottenPassword", true)
                        putBoolean("isFromCodeSecret", true)
                    }
                )
            }
            nextStep = errorState
        }

        // currentStep was already set to introState above, before the later steps were linked;
        // this sets it again once every link exists.
        currentStep = introState
    }

    /**
     * A single shared object, so every step that leads to errorState opens the same error fragment
     * with the toolbar and forgotten password link on and no isFromCodeSecret flag.
     */
    object ErrorNavigation : (Screen) -> Unit {
        override fun invoke(screen: Screen) {
            screen.navigateToFragment(
                R.id.action_global_profileCodeSecretErrorFragment,
                bundleOf().apply {
                    putBoolean("isToolbarEnabled", true)
                    putBoolean("showForgottenPassword", true)
                }
            )
        }
    }

    /**
     * True on the intro step (0) and on the current code steps (1); false from the new code step
     * (2) on.
     */
    fun isAtRoot() = completedSteps <= 1

    companion object {

        @JvmStatic
        fun getInstance(): CodeSecretWorkflow? {
            return CodeSecretWorkflow.instance
        }

        fun getOrCreate(): CodeSecretWorkflow {
            // Returns the held instance when one is set; otherwise it builds a new workflow
            // without storing it in instance.
            return peekInstance() ?: CodeSecretWorkflow()
        }

        fun peekInstance(): CodeSecretWorkflow? {
            return getInstance()
        }

        @JvmField
        var instance: CodeSecretWorkflow? = null
    }

    /**
     * Clears the shared companion field, so getInstance returns null for every caller until
     * instance is set again.
     */
    fun clearInstance() {
        instance = null
    }
}
