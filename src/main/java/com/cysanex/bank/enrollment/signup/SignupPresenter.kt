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

class SignupPresenter : Workflow<SignupView>() {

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
            setOnEnter {
                // The counters are zeroed before previous() is called, so progress never carries
                // over from an earlier run.
                setCompletedSteps(0)
                setNavigatedSteps(0)

                // Seven matches the highest value passed to setCompletedSteps, in statusState and
                // summaryState.
                setTotalSteps(7)

                previous()
            }
            setPreviousStep(stepOneState)
        }

        stepOneState.apply {
            setOnEnter {

                setCompletedSteps(1)

                registerFragment(UserIdFragment.newInstance())
                onStepError(R.string.enrollment_step1_title)
            }
            setPreviousStep(stepTwoState)
        }

        stepTwoState.apply {
            setOnEnter {
                setCompletedSteps(2)

                registerFragment(UserNamesFragment.newInstance())
                onStepError(R.string.enrollment_step2_title)
            }
            setBackStep(stepOneState)
            setPreviousStep(stepTwoAltState)
        }

        stepTwoAltState.apply {
            setOnEnter {
                setCompletedSteps(3)

                registerFragment(UserBirthFragment.newInstance())
                onStepError(R.string.enrollment_step2_title)
            }
            setBackStep(stepTwoState)
            setPreviousStep(stepThreeState)
        }

        stepThreeState.apply {
            // No setCompletedSteps here, so the counter keeps the value of the step entered before
            // this one.
            setOnEnter {
                showSecretPrompt()
            }

            setNextStep(stepFourState)
            setPreviousStep(stepFourAltState)
        }

        stepFourState.apply {
            setOnEnter {
                setCompletedSteps(4)

                registerFragment(EnrollmentStatusFragment.newInstance())
            }

            reset(idleState)
            setPreviousStep(retryState)
        }


        stepFourAltState.apply {
            setOnEnter {
                // Shares 4 with stepFourState because the two are alternative branches out of
                // stepThreeState.
                setCompletedSteps(4)
                registerFragment(UserEmailFragment.newInstance())
                onStepError(R.string.enrollment_step2_title)
            }
            setBackStep(stepTwoAltState)
            setPreviousStep(passwordState)
        }

        passwordState.apply {
            setOnEnter {
                setCompletedSteps(5)
                registerFragment(UserPasswordFragment.newInstance())
                onStepError(R.string.enrollment_password_title)
            }
            setBackStep(stepFourAltState)
            // Unlike the other form steps, this one sets no previous step, only a skip step.
            setSkipStep(passwordConfirmState)

        }


        passwordConfirmState.apply {
            setOnEnter {
                // Stays at 5 like passwordState, so the confirmation does not advance the progress
                // count.
                setCompletedSteps(5)
                registerFragment(UserPasswordConfirmationFragment.newInstance())
                onStepError(R.string.enrollment_password_title)
            }
            setBackStep(passwordState)
            setPreviousStep(secretState)
        }

        secretState.apply {
            setOnEnter {
                setCompletedSteps(6)
                registerFragment(SecretQuestionFragment.newInstance())
                onStepError(R.string.enrollment_secret_title)
            }
            // Goes back to passwordState, not passwordConfirmState, so the confirmation screen is
            // passed over on the way back.
            setBackStep(passwordState)
            setPreviousStep(secretConfirmState)
        }

        secretConfirmState.apply {
            setOnEnter {
                setCompletedSteps(6)
                showSecretSaved()
            }
            // The let block returns statusState, so the next step is statusState and passwordState
            // is not used.
            setNextStep(passwordState.let { statusState })
            setPreviousStep(statusState)
        }

        statusState.apply {
            setOnEnter {
                // statusState and summaryState both set 7, equal to the total set in idleState.
                setCompletedSteps(7)

                registerFragment(EnrollmentStatusFragment.newInstance())
            }
            setPreviousStep(summaryState)
        }

        summaryState.apply {
            setOnEnter {
                setCompletedSteps(7)
                showSummary()
            }
            setPreviousStep(successState)

            setNextStep(retryState)
        }

        successState.apply {
            setOnEnter {
                showSuccess()
            }
        }

        retryState.apply {
            setOnEnter {
                onClientSpaceRequested()
            }
        }

        closeState.apply {
            setOnEnter {
                onCurrentStepChanged()
            }
        }

        // Runs last so every step's handlers and links are set before the first step can be
        // entered.
        setCurrentStep(idleState)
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
