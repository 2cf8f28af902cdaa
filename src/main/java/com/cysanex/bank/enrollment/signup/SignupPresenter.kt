package com.cysanex.bank.enrollment.signup

import com.cysanex.bank.R
import com.cysanex.bank.common.core.workflow.Workflow
import com.cysanex.bank.enrollment.fragment.SecretQuestionFragment
import com.cysanex.bank.enrollment.fragment.UserBirthFragment
import com.cysanex.bank.enrollment.fragment.UserEmailFragment
import com.cysanex.bank.enrollment.fragment.UserIdFragment
import com.cysanex.bank.enrollment.fragment.UserNamesFragment
import com.cysanex.bank.enrollment.fragment.UserPasswordConfirmationFragment
import com.cysanex.bank.enrollment.fragment.UserPasswordFragment
import com.cysanex.bank.enrollment.status.EnrollmentStatusFragment

class SignupPresenter : Workflow<SignupPresenter.SignupView>() {

    init {

        // The constructor registers itself, so get() and peek() return this object until
        // clearInstance() runs.
        SignupPresenter.instance = this
    }

    //The enrollment starts in the IdleState.
    val idleState = Step<SignupView>()

    //This is a UI state. Shows presence of UserIdFragment.
    val stepOneState = Step<SignupView>()

    //This is a UI state. Shows presence of UserNamesFragment. Second data entry for the user.
    val stepTwoState = Step<SignupView>()

    //This is a UI state. Shows presence of UserBirthFragment.
    val stepTwoAltState = Step<SignupView>()

    //Asks the view to show the secret prompt.
    val stepThreeState = Step<SignupView>()

    //This is a UI state. Shows presence of EnrollmentStatusFragment.
    val stepFourState = Step<SignupView>()

    //This is a UI state. Shows presence of UserEmailFragment.
    val stepFourAltState = Step<SignupView>()

    //This is a UI state. Shows presence of password fragment.
    val passwordState = Step<SignupView>()

    //This is a UI state. Shows presence of password confirmation fragment.
    val passwordConfirmState = Step<SignupView>()

    //Selection of secret question.
    //This is a UI state. It shows presence of SecretQuestionFragment.
    val secretState = Step<SignupView>()

    //Secret confirmation.
    val secretConfirmState = Step<SignupView>()


    //This is a UI state. Shows presence of EnrollmentStatusFragment.
    val statusState = Step<SignupView>()

    //This is a UI state. Shows the summary.
    val summaryState = Step<SignupView>()

    //This is a UI state. Shows the success screen.
    val successState = Step<SignupView>()

    // Requests the client space.
    val retryState = Step<SignupView>()

    val closeState = Step<SignupView>()

    override fun start() {

        //Resets the progress before the first step.
        idleState.apply {
            onEnter = {
                // The counters are zeroed before previous() is called, so progress never carries
                // over from an earlier run.
                completedSteps = 0
                navigatedSteps = 0

                // Seven matches the highest value passed to setCompletedSteps, in statusState and
                // summaryState.
                totalSteps = 7

                previous()
            }
            previousStep = stepOneState
        }

        stepOneState.apply {
            onEnter = {

                completedSteps = 1

                registerFragment(UserIdFragment.newInstance())
                onStepError(R.string.enrollment_step1_title)
            }
            previousStep = stepTwoState
        }

        stepTwoState.apply {
            onEnter = {
                completedSteps = 2

                registerFragment(UserNamesFragment.newInstance())
                onStepError(R.string.enrollment_step2_title)
            }
            backStep = stepOneState
            previousStep = stepTwoAltState
        }

        stepTwoAltState.apply {
            onEnter = {
                completedSteps = 3

                registerFragment(UserBirthFragment.newInstance())
                onStepError(R.string.enrollment_step2_title)
            }
            backStep = stepTwoState
            previousStep = stepThreeState
        }

        stepThreeState.apply {
            // No setCompletedSteps here, so the counter keeps the value of the step entered before
            // this one.
            onEnter = {
                showSecretPrompt()
            }

            nextStep = stepFourState
            previousStep = stepFourAltState
        }

        stepFourState.apply {
            onEnter = {
                completedSteps = 4

                registerFragment(EnrollmentStatusFragment.createInstance())
            }

            reset(idleState)
            previousStep = retryState
        }


        stepFourAltState.apply {
            onEnter = {
                // Shares 4 with stepFourState because the two are alternative branches out of
                // stepThreeState.
                completedSteps = 4
                registerFragment(UserEmailFragment.newInstance())
                onStepError(R.string.enrollment_step2_title)
            }
            backStep = stepTwoAltState
            previousStep = passwordState
        }

        passwordState.apply {
            onEnter = {
                completedSteps = 5
                registerFragment(UserPasswordFragment.create())
                onStepError(R.string.enrollment_password_title)
            }
            backStep = stepFourAltState
            // Unlike the other form steps, this one sets no previous step, only a skip step.
            skipStep = passwordConfirmState

        }


        passwordConfirmState.apply {
            onEnter = {
                // Stays at 5 like passwordState, so the confirmation does not advance the progress
                // count.
                completedSteps = 5
                registerFragment(UserPasswordConfirmationFragment.create())
                onStepError(R.string.enrollment_password_title)
            }
            backStep = passwordState
            previousStep = secretState
        }

        secretState.apply {
            onEnter = {
                completedSteps = 6
                registerFragment(SecretQuestionFragment.create())
                onStepError(R.string.enrollment_secret_title)
            }
            // Goes back to passwordState, not passwordConfirmState, so the confirmation screen is
            // passed over on the way back.
            backStep = passwordState
            previousStep = secretConfirmState
        }

        secretConfirmState.apply {
            onEnter = {
                completedSteps = 6
                showSecretSaved()
            }
            // The let block returns statusState, so the next step is statusState and passwordState
            // is not used.
            nextStep = passwordState.let { statusState }
            previousStep = statusState
        }

        statusState.apply {
            onEnter = {
                // statusState and summaryState both set 7, equal to the total set in idleState.
                completedSteps = 7

                registerFragment(EnrollmentStatusFragment.createInstance())
            }
            previousStep = summaryState
        }

        summaryState.apply {
            onEnter = {
                completedSteps = 7
                showSummary()
            }
            previousStep = successState

            nextStep = retryState
        }

        successState.apply {
            onEnter = {
                showSuccess()
            }
        }

        retryState.apply {
            onEnter = {
                onClientSpaceRequested()
            }
        }

        closeState.apply {
            onEnter = {
                onCurrentStepChanged()
            }
        }

        // Runs last so every step's handlers and links are set before the first step can be
        // entered.
        currentStep = idleState
    }

    fun clearInstance() {
        SignupPresenter.instance = null
    }

    //Return if current step is at stepOne.
    val isStepOne: Boolean
        get() = currentStep == stepOneState

    interface SignupView : Workflow.Controller {
        fun showSuccess()
        fun showSecretPrompt()
        fun showSecretSaved()
        fun onClientSpaceRequested()
        fun showSummary()
    }

    companion object {

        private var instance: SignupPresenter? = null

        /**
         * Returns the registered presenter if there is one; otherwise builds a new one, which
         * registers itself in init, so later calls get that same object until clearInstance().
         */
        fun get(): SignupPresenter =
            peek() ?: SignupPresenter()

        /**
         * Never creates a presenter; returns null before the first get() or after clearInstance().
         */
        fun peek() : SignupPresenter? = instance
    }
}
