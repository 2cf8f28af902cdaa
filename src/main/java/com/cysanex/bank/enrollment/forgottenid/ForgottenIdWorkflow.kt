/*
 * Wires the forgotten-identifier steps into one chain through previousStep links: start,
 * reference, phone, sms, retry, error, done. Entering a step sets completedSteps and usually
 * registers that step's fragment on the controller. confirmState is reached only through
 * retryState.nextStep. backStep links move back one step, from sms to phone and from phone to
 * reference. The companion keeps the most recently built workflow until clearInstance is called.
 */
package com.cysanex.bank.enrollment.forgottenid

import com.cysanex.bank.R
import com.cysanex.bank.common.core.workflow.Workflow
import com.cysanex.bank.enrollment.fragment.UserBirthFragment
import com.cysanex.bank.enrollment.fragment.UserNamesFragment
import com.cysanex.bank.enrollment.status.EnrollmentStatusFragment

/**
 * Defines the order in which the steps of the forgotten identifier workflow are executed.
 */
class ForgottenIdWorkflow : Workflow<ForgottenIdWorkflow.ForgottenIdView>() {

    interface ForgottenIdView : Workflow.Controller {

        fun showLoading()
        fun hideProgress()
        fun showRetry()
        fun showCompletion()
        fun showReferenceError()
        fun showPhoneNumber(phoneNumber: String)
        fun showMessage(message: String)
    }

    val startState: Step<ForgottenIdView> = Step()

    private val referenceState: Step<ForgottenIdView> = Step()

    val phoneState: Step<ForgottenIdView> = Step()

    private val smsState: Step<ForgottenIdView> = Step()

    private val confirmState: Step<ForgottenIdView> = Step()

    val errorState: Step<ForgottenIdView> = Step()

    private val retryState: Step<ForgottenIdView> = Step()

    private val doneState: Step<ForgottenIdView> = Step()

    /**
     * True only while completedSteps is 0 or 1, that is at startState or referenceState.
     */
    val isAtFirstStep: Boolean
        get() = completedSteps <= 1

    init {
        currentInstance = this
    }

    override fun start() {

        startState.setOnEnter { controller ->
            completedSteps = 0
            navigatedSteps = 0
            // completedSteps still reaches 4 in errorState, one more than the 3 set in the sms,
            // retry and confirm steps.
            totalSteps = 4
            // Calls previous() at once on entry; startState's previousStep is set to
            // referenceState below.
            controller.previous()
            controller.onStepError(R.string.forgotten_id_title)
        }

        startState.previousStep = referenceState

        referenceState.setOnEnter { controller ->
            completedSteps = 1
            controller.registerFragment(UserNamesFragment.newInstance())
        }

        referenceState.previousStep = phoneState

        phoneState.setOnEnter { controller ->
            completedSteps = 2
            controller.registerFragment(UserBirthFragment.newInstance())
        }

        phoneState.backStep = referenceState
        phoneState.previousStep = smsState

        smsState.setOnEnter { controller ->
            completedSteps = 3
            controller.registerFragment(UserReferenceFragment.create())
        }

        smsState.backStep = phoneState
        smsState.previousStep = retryState

        retryState.setOnEnter { controller ->
            completedSteps = 3
            controller.showCompletion()
        }

        retryState.nextStep = confirmState
        retryState.previousStep = errorState

        confirmState.setOnEnter { controller ->
            completedSteps = 3
            // Unlike the other steps, confirmState also sets navigatedSteps back to 0.
            navigatedSteps = 0
            controller.registerFragment(EnrollmentStatusFragment.createInstance())
        }

        confirmState.reset(startState)

        confirmState.previousStep = doneState

        errorState.setOnEnter { controller ->
            completedSteps = 4
            controller.registerFragment(EnrollmentStatusFragment.createInstance())
        }

        errorState.reset(startState)

        errorState.previousStep = doneState

        // All callbacks and links are set up before the starting step is assigned.
        currentStep = startState
    }

    fun clearInstance() {
        currentInstance = null
    }

    companion object {

        private var currentInstance: ForgottenIdWorkflow? = null

        val instance: ForgottenIdWorkflow?
            get() = currentInstance

        val orCreate: ForgottenIdWorkflow
            get() = instance ?: ForgottenIdWorkflow()
    }
}
