/*
 * Drives a forgotten-password flow as a set of Step objects whose onEnter actions set
 * completedSteps and then register a fragment or call a show method on the ForgottenPasswordView
 * controller. start() wires every step's onEnter and its previousStep, backStep, nextStep,
 * skipStep or reset links, and sets currentStep last, so it must run before the flow is used. The
 * most recently constructed workflow is kept in a companion field that the init block sets,
 * getExisting and getOrCreate read, and clearInstance empties.
 */
package com.cysanex.bank.enrollment.forgottenpassword

import com.cysanex.bank.R
import com.cysanex.bank.common.core.workflow.Workflow
import com.cysanex.bank.enrollment.fragment.UserBirthFragment
import com.cysanex.bank.enrollment.fragment.UserNamesFragment
import com.cysanex.bank.enrollment.fragment.UserPasswordConfirmationFragment
import com.cysanex.bank.enrollment.fragment.UserPasswordFragment

class ForgottenPasswordWorkflow : Workflow<ForgottenPasswordWorkflow.ForgottenPasswordView>() {

    /**
     * Controller contract for the flow; its show methods are called from the onEnter lambdas below
     * and from the shared action objects.
     */
    interface ForgottenPasswordView : Controller {
        fun showSecretAnswer()
        fun showLoading()
        fun showCodeEntry()
        fun showReset()
        fun showConfirmation()
    }

    /**
     * Registers every new workflow as the shared instance, so getExisting returns the last one
     * built even when it was not made through getOrCreate.
     */
    init {
        instance = this
    }

    private val titleStep = Step<ForgottenPasswordView>()

    private val emailStep = Step<ForgottenPasswordView>()

    private val codeStep = Step<ForgottenPasswordView>()

    private val validationStep = Step<ForgottenPasswordView>()

    private val errorStep = Step<ForgottenPasswordView>()

    val resetStep = Step<ForgottenPasswordView>()

    private val successStep = Step<ForgottenPasswordView>()

    private val confirmStep = Step<ForgottenPasswordView>()

    init {
        // Created along with the other steps but never linked into the flow
        Step<ForgottenPasswordView>()
    }

    private val endStep = Step<ForgottenPasswordView>()

    private val finalStep = Step<ForgottenPasswordView>()

    private val cancelStep = Step<ForgottenPasswordView>()

    private val retryStep = Step<ForgottenPasswordView>()

    private val doneStep = Step<ForgottenPasswordView>()


    /**
     * True while completedSteps is 0 or 1, which covers titleStep (sets 0) and emailStep (sets 1).
     */
    val isAtFirstStep: Boolean
        get() = completedSteps <= 1

    override fun start() {
        titleStep.onEnter = {
            completedSteps = 0
            navigatedSteps = 0
            totalSteps = 6
            onStepError(R.string.forgotten_password_title)
            previous()
        }
        // The previousStep links run title, email, code, validation, error, reset, while backStep
        // links point the opposite way, for example codeStep back to emailStep.
        titleStep.previousStep = emailStep

        emailStep.onEnter = {
            completedSteps = 1
            registerFragment(UserNamesFragment.newInstance())
        }
        emailStep.previousStep = codeStep

        codeStep.onEnter = {
            completedSteps = 2
            registerFragment(UserBirthFragment.newInstance())
        }
        codeStep.backStep = emailStep
        codeStep.previousStep = validationStep

        validationStep.onEnter = {
            completedSteps = 3
            registerFragment(SecretAnswerFragment.newInstance())
        }
        validationStep.backStep = codeStep
        validationStep.previousStep = errorStep

        errorStep.onEnter = {
            completedSteps = 3
            showConfirmation()
        }
        errorStep.nextStep = endStep
        errorStep.reset(endStep)
        errorStep.previousStep = resetStep

        resetStep.onEnter = {
            onStepError(R.string.forgotten_password_title)
            onWorkflowCancelled()
            onWorkflowFinished()

            completedSteps = 4
            registerFragment(UserPasswordFragment.create())
        }
        resetStep.backStep = validationStep
        resetStep.skipStep = successStep

        successStep.onEnter = {
            completedSteps = 5
            registerFragment(UserPasswordConfirmationFragment.create())
        }
        successStep.backStep = resetStep
        successStep.previousStep = confirmStep

        confirmStep.onEnter = {
            completedSteps = 6
            showLoading()
        }
        confirmStep.nextStep = endStep
        confirmStep.previousStep = endStep

        // Takes a shared action object rather than a lambda; entering endStep registers a fresh
        // EnrollmentStatusFragment.
        endStep.onEnter = ShowStatusAction
        endStep.reset(resetStep)
        endStep.previousStep = finalStep

        finalStep.onEnter = {
            completedSteps = 7
            showReset()
        }
        finalStep.previousStep = cancelStep
        finalStep.nextStep = retryStep

        // These steps reuse the single-method action objects, each of which calls one show method
        // on the view.
        cancelStep.onEnter = ShowCodeAction

        retryStep.onEnter = ShowPromptAction

        doneStep.onEnter = ShowRetryAction

        // Set only after all links are wired, so whatever the entry step reaches is already
        // configured.
        currentStep = titleStep
    }

    companion object {

        private var instance: ForgottenPasswordWorkflow? = null


        /**
         * Returns the stored workflow when there is one; otherwise construction itself stores the
         * new one through the init block.
         */
        fun getOrCreate(): ForgottenPasswordWorkflow {
            return getExisting() ?: ForgottenPasswordWorkflow()
        }

        fun getExisting(): ForgottenPasswordWorkflow? = instance
    }

    /**
     * Clears the shared field no matter which workflow calls it, so the next getOrCreate builds a
     * fresh workflow.
     */
    fun clearInstance() {
        instance = null
    }
}
