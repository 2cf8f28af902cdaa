/*
 * Runs the signup workflow and keeps every answer in memory while the user moves through the
 * steps. Each step fragment calls back into this activity to write a value through a setter and
 * later read it back through the matching getter, and the same fields serve as the presenter's
 * view. Each step is entered with this activity. registerFragment swaps the fragment into the
 * container, tracks the screen in Airship and records it as currentFragment, which the back tag
 * reads. Checks and the final submission go through a ValidateDataAction that is tied to this
 * activity's lifecycle, and the flow ends by opening the dashboard or by finishing.
 */
package com.cysanex.bank.enrollment.signup

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cysanex.bank.R
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.behaviors.airship.AirshipCustomEvent
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.business.models.enums.EnrollmentStatus
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.core.workflow.WorkflowActivity
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.view.WorkflowProgressBar
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.enrollment.EnrollmentLoginHandler
import com.cysanex.bank.enrollment.ValidateDataAction
import com.cysanex.bank.enrollment.fragment.SecretQuestionFragment
import com.cysanex.bank.enrollment.fragment.UserBirthFragment
import com.cysanex.bank.enrollment.fragment.UserEmailFragment
import com.cysanex.bank.enrollment.fragment.UserIdFragment
import com.cysanex.bank.enrollment.fragment.UserNamesFragment
import com.cysanex.bank.enrollment.fragment.UserPasswordConfirmationFragment
import com.cysanex.bank.enrollment.fragment.UserPasswordFragment
import com.cysanex.bank.enrollment.status.EnrollmentStatusFragment
import com.cysanex.bank.enrollment.status.EnrollmentStep
import org.koin.core.parameter.parametersOf
import java.util.Date

/**
 * Entry point of the enrollment workflow.
 * Collects the data entered in the workflow fragments.
 * @see WorkflowActivity
 */
class EnrollmentActivity :
    WorkflowActivity<SignupPresenter.SignupView, SignupPresenter>(),
    SignupPresenter.SignupView,
    UserIdFragment.Callback,
    UserBirthFragment.Callback,
    ValidateDataAction.ValidationCallback,
    UserEmailFragment.Callback,
    EnrollmentStatusFragment.Callback,
    SecretQuestionFragment.Callback,
    UserNamesFragment.Callback,
    UserPasswordConfirmationFragment.Callback,
    UserPasswordFragment.Callback,
    EnrollmentLoginHandler.LoginCallback {

    /**
     * Plain fields shared by the step fragments through the callback methods below; each stays
     * null or false until a fragment sets it.
     */
    private var userName: String? = null
    private var login: String? = null
    private var loading: Boolean = false
    private var saveIdChecked: Boolean = false
    private var optin: Boolean = false
    private var firstName: String? = null
    private var lastName: String? = null
    private var birthDate: Date? = null
    private var emailAddress: String? = null
    private var nextEnabled: Boolean = false
    private var identifier: String? = null
    private var password: String? = null
    /**
     * getSecurityQuestions hands out this same mutable list, not a copy, so any change a caller
     * makes is seen here.
     */
    private var secretQuestions: MutableList<String> = mutableListOf()
    private var phone: String? = null
    private var confirmationCode: String? = null
    private var status: EnrollmentStatus? = null
    private var errorMessage: String? = null

    private lateinit var currentFragment: WorkflowFragment
    private lateinit var workflowProgress: WorkflowProgressBar

    /**
     * Injected lazily from the Koin scope with this activity as its parameter; it is added as a
     * lifecycle observer in onCreate and removed in onDestroy.
     */
    private val validateDataAction: ValidateDataAction by getKoinScope().inject { parametersOf(this) }

    override fun getLayoutResId(): Int = R.layout.activity_workflow

    override fun createWorkflow(): SignupPresenter = getPresenter()

    override fun getEnrollmentStatus(): EnrollmentStatus? = status

    /**
     * Wrapping the assignment in run makes the expression body return Unit, as the interface
     * method expects; the other one-line setters use the same form.
     */
    override fun setEnrollmentStatus(enrollmentStatus: EnrollmentStatus?) = run { status = enrollmentStatus }

    /**
     * workflowProgress is lateinit and is assigned in onCreate, so this must not run before
     * onCreate.
     */
    override fun onFragmentDestroyView() = workflowProgress.setProgressAnimated(workflow.progress)

    fun getUserName(): String? = userName

    fun getRememberMe(): Boolean = loading

    override fun isRememberMe(): Boolean = saveIdChecked

    override fun setSaveIdChecked(save: Boolean) = run { this.saveIdChecked = save }

    override fun saveOptin(optin: Boolean) = run { this.optin = optin }

    override fun isEmailRequired(): Boolean = optin

    override fun setFirstName(firstName: String?) = run { this.firstName = firstName }

    override fun getFirstName(): String? = firstName

    override fun setLastName(lastName: String?) = run { this.lastName = lastName }

    override fun getLastName(): String? = lastName

    override fun getUsername(): String? = login

    override fun setUserId(userId: String?) = run { this.login = userId }

    override fun getBirthDate(): Date? = birthDate

    override fun saveBirthDate(date: Date?) = run { this.birthDate = date }

    /**
     * getEmail and getIdentifier both return identifier, the field that setMail writes.
     */
    override fun getEmail(): String? = identifier

    override fun setMail(mail: String?) = run { this.identifier = mail }

    override fun getIdentifier(): String? = identifier

    override fun getPassword(): String? = password

    override fun onPasswordValidated(password: String?) = run { this.password = password }

    /**
     * getDepartment and saveDepartment read and write the emailAddress field.
     */
    override fun getDepartment(): String? = emailAddress

    override fun saveDepartment(dpt: String?) = run { this.emailAddress = dpt }

    override fun getSecurityQuestions(): MutableList<String> = secretQuestions

    override fun getConfirmationCode(): String? = confirmationCode

    override fun onAnswerEntered(answer: String?) = run { this.confirmationCode = answer }

    /**
     * Both lock checks always report unlocked here.
     */
    override fun isLocked(): Boolean = false

    override fun isSmsLocked(): Boolean = false

    /**
     * showError and setError both overwrite errorMessage, so getError returns whichever was called
     * last.
     */
    override fun showError(message: String) = run { this.errorMessage = message }

    override fun onStepError(titleRes: Int) = header.setTitle(titleRes)

    override fun onEnabledToggled(isEnabled: Boolean) = header.setBackVisible(isEnabled)

    /**
     * INVISIBLE hides the progress bar but keeps its space in the layout, so the views around it
     * do not shift when focus changes.
     */
    override fun onFocusToggled(hasFocus: Boolean) =
        run { workflowProgress.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE }

    /**
     * `when` is used as an expression: every EnrollmentStep value other than NEXT and RESTART goes
     * to exitEnrollment.
     */
    override fun navigateTo(buttonTarget: EnrollmentStep) = when (buttonTarget) {
        EnrollmentStep.NEXT -> {
            trackConnectAccount()
            previous()
        }
        EnrollmentStep.RESTART -> {
            trackClose()
            restartEnrollment()
        }
        else -> exitEnrollment()
    }

    /**
     * start() is called before currentStep is read, so enter runs on whichever step start() leaves
     * as current.
     */
    private fun restartEnrollment() {
        workflow.start()
        workflow.currentStep.enter(this)
    }

    /**
     * The workflow instance is cleared before the activity finishes.
     */
    fun exitEnrollment() {
        workflow.clearInstance()
        finish()
    }

    fun getTerms(): Boolean = nextEnabled

    fun setTerms(terms: Boolean) = run { this.nextEnabled = terms }

    /**
     * The secret prompt submits the control parameters, and the saved secret submits the whole
     * enrollment, both through validateDataAction.
     */
    override fun showSecretPrompt() = validateDataAction.submitControlParams()

    override fun showSecretSaved() = validateDataAction.submitEnrollment()

    fun setError(error: String?) = run { this.errorMessage = error }

    fun getError(): String? = errorMessage

    override fun onClientSpaceRequested() {
        startActivityIfAllowed(DashBoardActivity::class.java, Bundle().apply {
            putString("loginparam", login)
            putString("pwdparam", password)
            putString("errorparam", errorMessage)
        }, 2)
        finish()
    }

    /**
     * trackBack reads the lateinit currentFragment, so a fragment must already have been
     * registered before back is handled.
     */
    override fun handleBack() {
        trackBack()
        if (workflow.isStepOne) {
            super.handleBack()
        } else {
            // back() may return null; the safe call then enters no step and the current screen
            // stays.
            workflow.back()?.enter(this)
        }
    }

    override fun registerFragment(fragment: WorkflowFragment) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.workflow_view_enter, R.anim.workflow_view_exit)
            .replace(R.id.fragment_container, fragment)
            .commit()
        // The screen tag uses the fragment parameter rather than currentFragment, so it does not
        // depend on the assignment that follows.
        updateAirshipStep(fragment)
        sendInAppSuccess()
        currentFragment = fragment
    }

    private fun trackConnectAccount() = setActionTag { val tag = this
        tag.eventCategory = "enrolement"
        tag.eventAction = "connect account"
    }

    private fun trackClose() = setActionTag { val tag = this
        tag.eventCategory = "enrolement"
        tag.eventAction = "fermer"
    }

    /**
     * Tags the back action with a label depending on the current fragment
     * Method is called in [EnrollmentActivity.onBackPressedAction]
     */
    private fun trackBack() = setActionTag { val tag = this
        tag.eventCategory = "enrolement"
        tag.eventAction = "back"

        // The label is taken from the screen being left; for example, going back from
        // UserBirthFragment tags "enrolement name". Fragments not listed, such as
        // EnrollmentStatusFragment, get an empty label.
        tag.eventLabel = when (currentFragment) {
            is UserIdFragment -> "back home"
            is UserNamesFragment -> "back enrol ID"
            is UserBirthFragment -> "enrolement name"
            is UserEmailFragment -> "enrolement DOB"
            is UserPasswordConfirmationFragment -> "enrolement create mdp"
            is UserPasswordFragment -> "enrolement email"
            is SecretQuestionFragment -> "enrolement confirm mdp"
            else -> ""
        }
    }

    /**
     * Sends the screen matching the current fragment to analytics helper for screen tagging
     * @param fragment [WorkflowFragment]
     */
    private fun updateAirshipStep(fragment: WorkflowFragment) {

        // The status fragment counts as the end screen only when the status is
        // ENROLLMENT_SUCCESSFUL; in any other state it is tracked as UNKNOWN.
        val enrollmentSuccess = getEnrollmentStatus() == EnrollmentStatus.ENROLLMENT_SUCCESSFUL

        with(AirshipAnalytics) {

            trackScreen(
                when (fragment) {
                    is UserIdFragment -> AirshipEvent.ENROLLMENT_ID_STEP.eventName
                    is UserNamesFragment -> AirshipEvent.ENROLLMENT_NAMES.eventName
                    is UserBirthFragment -> AirshipEvent.ENROLLMENT_BIRTH.eventName
                    is UserEmailFragment -> AirshipEvent.ENROLLMENT_EMAIL.eventName
                    is UserPasswordConfirmationFragment -> AirshipEvent.ENROLLMENT_PASSWORD_CONFIRMATION.eventName
                    is UserPasswordFragment -> AirshipEvent.ENROLLMENT_PASSWORD_CREATION.eventName
                    is SecretQuestionFragment -> AirshipEvent.ENROLLMENT_SECRET_QUESTION.eventName
                    is EnrollmentStatusFragment -> if (enrollmentSuccess)
                        AirshipEvent.ENROLLMENT_END.eventName
                    else AirshipEvent.UNKNOWN.eventName
                    else -> AirshipEvent.UNKNOWN.eventName
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The progress bar is looked up before any step is entered, so the callbacks that use it
        // can run from then on.
        workflowProgress = findViewById(R.id.workflowProgress)
        setHeaderLevel(BaseActivity.HeaderLevel.WHITE_HEADER, R.string.enrollment_step1_title, 0)
        AirshipAnalytics.trackCode(
            AirshipCustomEvent.ENROLLMENT_ID_STEP.eventName,
            AirshipCustomEvent.ENROLLMENT_ID_STEP.eventValue
        )
        workflow.currentStep.enter(this)
        lifecycle.addObserver(validateDataAction)
    }

    override fun onDestroy() {
        // The observer is removed before super.onDestroy so that the action is detached while the
        // activity is still being torn down.
        lifecycle.removeObserver(validateDataAction)
        super.onDestroy()
    }

    /**
     * createWorkflow uses this to get the presenter that drives the steps.
     */
    fun getPresenter(): SignupPresenter = SignupPresenter.get()

    /**
     * The selected security question is stored in the phone field, which getSelectedQuestion
     * returns.
     */
    override fun onQuestionSelected(question: String?) = run { this.phone = question }

    override fun getSelectedQuestion(): String? = phone

    /**
     * The label is the localized text of the password confirmation error. The category here is
     * spelled "enrollement", unlike the "enrolement" used by the other tags.
     */
    override fun onPasswordMismatch() = setActionTag { val tag = this
        tag.eventCategory = "enrollement"
        tag.eventAction = "error"
        tag.eventLabel = getString(R.string.enrollment_password_error_confirmation)
    }

    override fun onFindIdRequested() = startActivity(Intent(this, FindIdPopinActivity::class.java))

    override fun getSubtitleResId(): Int = R.string.enrollment_password_subtitle_confirmation

    /**
     * This activity is passed as the login handler's LoginCallback and then connects.
     */
    override fun showSummary() = EnrollmentLoginHandler.getOrCreate(this).connect()

    /**
     * Opens the dashboard with no extras and request code 2, then closes enrollment so that back
     * does not return to it.
     */
    override fun showSuccess() {
        startActivityIfAllowed(DashBoardActivity::class.java, null, 2)
        finish()
    }

    override fun refreshSessionData() {
        // No opt
    }

    override fun getTitleRes(): Int? = null

    /**
     * Sends custom attributes to analytics helper for app in success enrollment analytics
     */
    private fun sendInAppSuccess() {
        // registerFragment calls this for every fragment, so the attribute is sent again each time
        // a fragment is registered while the status is successful.
        if (getEnrollmentStatus() == EnrollmentStatus.ENROLLMENT_SUCCESSFUL) {
            AirshipAnalytics.setAttributes(
                Bundle().apply { putString("enrole_ec_inapp", "Y") }
            )
        }
    }
}
