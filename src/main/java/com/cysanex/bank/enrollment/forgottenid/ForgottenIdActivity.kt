/*
 * Runs the forgotten-identifier flow on one screen. A shared ForgottenIdWorkflow decides the
 * current step, which is shown through enter(this), and registerFragment places each step's
 * fragment. The fragments store the user's answers through the setter callbacks here, and the
 * workflow and ValidateDataAction read them back through the view getters. The show… callbacks and
 * the SMS and authentication helpers open strong-authentication screens for a result.
 * onActivityResult then lets ValidateDataAction continue or sends the user to the dashboard, and
 * the status screen's buttons end in navigateTo.
 */
package com.cysanex.bank.enrollment.forgottenid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.bank.R
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.behaviors.airship.AirshipStepEvent
import com.cysanex.bank.business.aspect.LogAspect
import com.cysanex.bank.business.models.enums.EnrollmentStatus
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.cloudcard.transaction.ScaOperation
import com.cysanex.bank.common.core.workflow.WorkflowActivity
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.store.LocalStore
import com.cysanex.bank.common.view.WorkflowProgressBar
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.enrollment.ValidateDataAction
import com.cysanex.bank.enrollment.fragment.UserBirthFragment
import com.cysanex.bank.enrollment.fragment.UserNamesFragment
import com.cysanex.bank.enrollment.status.EnrollmentStatusFragment
import com.cysanex.bank.enrollment.status.EnrollmentStep
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentForcedActivity
import com.cysanex.bank.mfa.router.CloudCardStatusRouter
import com.cysanex.bank.mfa.router.CloudCardStatusRouterDelegate
import com.cysanex.bank.mfa.securekey.locked.MfaSecureKeyLockedActivity
import java.util.ArrayList
import java.util.Date
import org.koin.core.parameter.parametersOf

/**
 * Activity handling the display of the ForgottenId workflow
 */
class ForgottenIdActivity : WorkflowActivity<ForgottenIdWorkflow.ForgottenIdView, ForgottenIdWorkflow>(),
    ForgottenIdWorkflow.ForgottenIdView, UserNamesFragment.Callback, UserBirthFragment.Callback,
    UserReferenceFragment.Callback, ValidateDataAction.ValidationCallback, EnrollmentStatusFragment.Callback,
    CloudCardStatusRouter {
    /**
     * Every router launcher and request-code getter below forwards to this one delegate, except
     * launchMfaEnrollmentForced. onActivityResult compares incoming codes against the values this
     * delegate returns.
     */
    private val routerDelegate = CloudCardStatusRouterDelegate()
    private lateinit var workflowProgress: WorkflowProgressBar
    /**
     * The answers from all steps are held in these nullable fields. Null means not yet entered or
     * reset by clearFields.
     */
    private var enteredUserId: String? = null
    private var enteredLastName: String? = null
    private var enteredFirstName: String? = null
    private var enteredGivenName: String? = null
    private var enteredSurname: String? = null
    private var enteredDepartment: String? = null
    private var enteredBirthDate: Date? = null
    private var enteredPassword: String? = null
    private var enteredEmail: String? = null
    private var enteredIdentifier: String? = null
    /**
     * getSecurityQuestions returns this same list object, so anything a caller adds to it shows up
     * here too.
     */
    private var identifiers: MutableList<String> = ArrayList()
    private var enrollmentStatus: EnrollmentStatus? = null
    private var emailRequired: Boolean = false

    /**
     * Set only in registerFragment. trackBack reads it, so a back press before the first fragment
     * is registered throws UninitializedPropertyAccessException.
     */
    private lateinit var currentFragment: WorkflowFragment

    /**
     * Returns ForgottenIdWorkflow.orCreate. Only closeWorkflow and finishToDashboard call
     * workflow.clearInstance before leaving; the other exits finish without it.
     */
    override fun createWorkflow(): ForgottenIdWorkflow {
        return ForgottenIdWorkflow.orCreate
    }

    override fun refreshSessionData() {
        // Nothing to do in this workflow
    }

    /**
     * A failing step is reported by replacing the header title with the given string resource.
     */
    override fun onStepError(titleRes: Int) {
        header.setTitle(titleRes)
    }

    /**
     * Also called from onFragmentDestroyView, so the bar is brought back in line with
     * workflow.progress whenever a step's view is torn down.
     */
    override fun onCurrentStepChanged() {
        // Update the progress within the workflow when the step changed
        workflowProgress.setProgressAnimated(workflow.progress)
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout, so the content below does
     * not shift when focus changes.
     */
    override fun onFocusToggled(visible: Boolean) {
        workflowProgress.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_workflow
    }

    override fun getTitleRes(): Int? {
        return R.string.forgotten_id_names_title
    }

    override fun onEnabledToggled(enabled: Boolean) {
        header.setBackVisible(enabled)
    }

    /**
     * The back tag is sent before the step changes, so its label describes the screen being left.
     * If back() returns null, nothing is entered and the current fragment stays.
     */
    override fun handleBack() {
        trackBack()
        if (workflow.isAtFirstStep) {
            finishWithCode4()
        } else {
            workflow.back()?.enter(this)
        }
    }

    private fun trackClose() {
        setActionTag {
            eventCategory = "recuperation ID"
            eventAction = "fermer"
        }
    }

    private fun trackModify() {
        setActionTag {
            eventCategory = "recuperation ID"
            eventAction = "modifier"
        }
    }

    /**
     * Example: leaving UserBirthFragment sends the label "recup ID name", and leaving
     * UserReferenceFragment sends "recup ID DOB". EnrollmentStatusFragment and any other fragment
     * get an empty label.
     */
    private fun trackBack() {
        setActionTag { val tag = this
            tag.eventCategory = "recuperation ID"
            tag.eventAction = "back"
            tag.eventLabel = when (currentFragment) {
                is UserNamesFragment -> "home"
                is UserBirthFragment -> "recup ID name"
                is UserReferenceFragment -> "recup ID DOB"
                else -> ""
            }
        }
    }

    private fun trackConnectAccount() {
        setActionTag {
            eventCategory = "recuperation ID"
            eventAction = "connect account"
        }
    }

    /**
     * As an Activity, register the state of the view and initialize the Validate Data Action
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Looked up before anything else runs, because onCurrentStepChanged and onFocusToggled use
        // this lateinit field.
        workflowProgress = findViewById(R.id.workflowProgress)

        // Sends a code event for the first step once per creation. The per-screen event for the
        // same step comes from trackStep when its fragment is registered.
        val airshipEvent = AirshipStepEvent.FORGOTTEN_ID_NAMES
        AirshipAnalytics.trackCode(airshipEvent.eventName, airshipEvent.eventValue)
        setHeaderLevel(BaseActivity.HeaderLevel.WHITE_HEADER, R.string.enrollment_step1_title, 0)

        workflow.currentStep.enter(this)
        // This is the first access to the lazy validateDataAction, so it is built here. The
        // lifecycle then replays the events up to the current state to it.
        lifecycle.addObserver(validateDataAction)
    }

    /**
     * As an Activity, deregister the state of the view and destroy the Validate Data Action
     */
    override fun onDestroy() {
        // Removed before super.onDestroy so the action stops receiving lifecycle events before the
        // activity tears down.
        lifecycle.removeObserver(validateDataAction)
        super.onDestroy()
    }

    /**
     * commit() is asynchronous, so the fragment may not be attached yet when this returns.
     * trackStep uses the argument instead of the fragment manager for that reason.
     */
    override fun registerFragment(fragment: WorkflowFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.workflow_view_enter, R.anim.workflow_view_exit)
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
        trackStep(fragment)
        // Updated after tracking, so trackStep never depends on this field.
        currentFragment = fragment
    }

    /**
     * Maps a status-screen button to an exit or a restart. Example: RESTART sends the "modifier"
     * tag, clears the answers and re-enters the workflow's first step.
     */
    override fun navigateTo(buttonTarget: EnrollmentStep) {
        when (buttonTarget) {
            EnrollmentStep.DASHBOARD -> {
                trackConnectAccount()
                navigateToDashboard()
            }
            EnrollmentStep.ENROLLMENT -> finishEnrollment()
            EnrollmentStep.RESTART -> {
                trackModify()
                restartFlow()
            }
            EnrollmentStep.PREHOME -> {
                trackClose()
                finishWithCode2()
            }
            else -> closeWorkflow()
        }

        // Runs after every branch, including the ones that have already called finish().
        validateDataAction.refreshScaState()
    }

    /**
     * Order matters: the answers are cleared before start() so the restarted first step does not
     * see the old values.
     */
    private fun restartFlow() {
        clearFields()
        workflow.start()
        workflow.currentStep.enter(this)
    }

    override fun onFindReferenceRequested() {
        startActivity(
            Intent(
                this@ForgottenIdActivity, FindReferencePopinActivity::class.java
            )
        )
    }

    override fun setFirstName(firstName: String?) {
        enteredFirstName = firstName
    }

    /**
     * Returns the same field as getFirstName; the same holds for getEnteredLastName and
     * getLastName.
     */
    fun getEnteredFirstName(): String? {
        return enteredFirstName
    }

    override fun getFirstName(): String? {
        return enteredFirstName
    }

    override fun setLastName(lastName: String?) {
        enteredLastName = lastName
    }

    fun getEnteredLastName(): String? {
        return enteredLastName
    }

    override fun getLastName(): String? {
        return enteredLastName
    }

    override fun setUserId(userId: String?) {
        enteredUserId = userId
    }

    override fun getUsername(): String? {
        return enteredUserId
    }

    override fun getBirthDate(): Date? {
        return enteredBirthDate
    }

    override fun saveDepartment(department: String?) {
        enteredDepartment = department
    }

    override fun getDepartment(): String? {
        return enteredDepartment
    }

    override fun saveBirthDate(birthDate: Date?) {
        enteredBirthDate = birthDate
    }

    /**
     * When a step's view is destroyed, the progress bar is resynced to the workflow.
     */
    override fun onFragmentDestroyView() {
        onCurrentStepChanged()
    }

    /** The reference is entered: the names, birth data and reference go to the server check. */
    override fun showCompletion() = validateDataAction.submitPasswordlessControl()

    /**
     * Each of these callbacks opens a different screen. showRetry opens the not-provisioned
     * screen, showReferenceError the another-device screen, and showLoading the general-error
     * screen. showMessage passes its message as the phone number of the SMS one-time-code screen.
     */
    override fun showRetry() = onMfaNotProvisionned()

    override fun showReferenceError() = launchMfaAnotherDevice(this)

    override fun showLoading() = onMfaGeneralError()

    override fun showMessage(message: String) = onSmsOtpRequired(message)

    override fun getPassword(): String? {
        return enteredPassword
    }

    fun setPassword(password: String?) {
        enteredPassword = password
    }

    override fun setMail(email: String?) {
        enteredEmail = email
    }

    override fun getEmail(): String? {
        return enteredEmail
    }

    // The flag is never stored, so it always stays false
    fun setEmailRequired(isEmailRequired: Boolean) {}

    override fun isEmailRequired(): Boolean {
        return emailRequired
    }

    /**
     * Holds whatever was last passed to onReferenceSubmitted, including null after clearFields.
     */
    override fun getIdentifier(): String? {
        return enteredIdentifier
    }

    override fun getSecurityQuestions(): MutableList<String> {
        return identifiers
    }

    override fun onReferenceSubmitted(reference: String?) {
        enteredIdentifier = reference
    }

    /**
     * This flow never supplies a selected question or a confirmation code, so both getters always
     * return null.
     */
    override fun getSelectedQuestion(): String? = null

    override fun getConfirmationCode(): String? = null

    override fun getEnrollmentStatus(): EnrollmentStatus? {
        return enrollmentStatus
    }

    override fun setEnrollmentStatus(enrollmentStatus: EnrollmentStatus?) {
        this.enrollmentStatus = enrollmentStatus
    }

    /**
     * Tracks airship events
     *
     * @param fragment the fragment used to track the correct event
     */
    private fun trackStep(fragment: WorkflowFragment) {
        // Only the exact FORGOTTEN_ID_SUCCESSFUL status counts as success. Example: a status
        // screen registered with any other status, or with none, is tracked as FORGOTTEN_ID_KO.
        val successEnrollment = enrollmentStatus == EnrollmentStatus.FORGOTTEN_ID_SUCCESSFUL
        val airshipAnalytics: AirshipEvent
        when (fragment) {
            is UserNamesFragment -> {
                airshipAnalytics = AirshipEvent.FORGOTTEN_ID_NAMES
            }
            is UserBirthFragment -> {
                airshipAnalytics = AirshipEvent.FORGOTTEN_ID_BIRTH
            }
            is UserReferenceFragment -> {
                airshipAnalytics = AirshipEvent.FORGOTTEN_ID_REFERENCE
            }
            is EnrollmentStatusFragment -> {
                airshipAnalytics =
                    if (successEnrollment) AirshipEvent.FORGOTTEN_ID_OK else AirshipEvent.FORGOTTEN_ID_KO
            }
            else -> airshipAnalytics = AirshipEvent.UNKNOWN
        }
        // Fragments of any other type are tracked under AirshipEvent.UNKNOWN instead of being
        // skipped.
        AirshipAnalytics.trackScreen(airshipAnalytics.eventName)
    }

    /**
     * Reset the completed fields
     */
    private fun clearFields() {
        // Only these answers are reset. The email, the enrollment status and the identifiers list
        // keep their values across a restart.
        setFirstName(null)
        setLastName(null)
        setUserId(null)
        setEmailRequired(false)
        setPassword(null)
        saveBirthDate(null)
        saveDepartment(null)
        onReferenceSubmitted(null)
    }

    /**
     * Navigate to dashboard view
     */
    private fun navigateToDashboard() {
        // The username entered in this flow goes to the dashboard under "loginparam". The activity
        // finishes right after the start request.
        val params = Bundle()
        params.putString("loginparam", getUsername())
        startActivityIfAllowed(DashBoardActivity::class.java, params, 2)
        finish()
    }

    /**
     * Retrieves the activity lazy validate data action
     */
    private val validateDataAction: ValidateDataAction by getKoinScope().inject { parametersOf(this) }

    /**
     * Results from the OTP, another-device, locked, authentication and unavailable screens
     * continue the flow when resultCode is RESULT_OK or 200; any other result goes to the
     * dashboard. Every other request code also goes to the dashboard, whatever the result.
     * Example: the forced enrolment screen reports under the enrollment code, so it always ends in
     * finishToDashboard.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            getOtpRequestCode(), getAnotherDeviceRequestCode(), getLockedRequestCode(), getAuthRequestCode(), getUnavailableRequestCode() -> if (resultCode == Activity.RESULT_OK || resultCode == 200) {
                validateDataAction.proceedToNext()
            } else {
                finishToDashboard()
            }
            else -> finishToDashboard()
        }
    }

    /**
     * Clears the shared workflow instance first, so the next createWorkflow does not receive this
     * flow's state.
     */
    fun closeWorkflow() {
        workflow.clearInstance()
        finish()
    }

    /**
     * Same order as closeWorkflow, plus an SCA state refresh before the dashboard is opened.
     */
    private fun finishToDashboard() {
        workflow.clearInstance()
        validateDataAction.refreshScaState()
        startActivityIfAllowed(DashBoardActivity::class.java, null, 2)
        finish()
    }

    /**
     * Finish activity and set result come from activity which started this activity
     */
    private fun finishEnrollment() {
        // Hands result 14 back to the caller without clearing the shared workflow instance.
        setResult(14)
        finish()
    }

    /**
     * Reads the SMS locked flag and resets it.
     *
     * @return the value of the flag before it was reset
     */
    private fun consumeSmsLockedFlag(): Boolean {
        // Read-and-clear: the first call after the flag is set returns true, and every later call
        // returns false until something sets it again.
        val smsLocked = LocalStore.smsLocked
        LocalStore.smsLocked = false
        return smsLocked
    }

    override fun hideProgress() {
        // Opened directly rather than through the delegate, but under the locked request code. An
        // OK result therefore resumes the flow in onActivityResult.
        startActivityForResult(Intent(this, MfaSecureKeyLockedActivity::class.java), getLockedRequestCode())
    }

    /**
     * Opens the authentication screen with both the forgotten-password and forgotten-id flags set,
     * the given login, and the SMS-locked flag. Reading that flag clears it in LocalStore.
     */
    override fun showPhoneNumber(login: String) {
        val params = Bundle()
        params.putBoolean("AUTHENTICATION_FOR_FORGOTTEN_PASSWORD_PARAM", true)
        params.putBoolean("AUTHENTICATION_FOR_FORGOTTEN_ID_PARAM", true)
        params.putString("AUTHENTICATION_LOGIN_PARAM", login)
        params.putBoolean("AUTHENTICATION_SMS_LOCKED_PARAM", consumeSmsLockedFlag())
        launchMfaAuth(this, params)
    }

    /**
     * authentType carries FORGOTTEN_ID's value as a string, and typeOperation is the fixed label
     * "Identifiant".
     */
    fun onSmsOtpRequired(phoneNumber: String?) {
        val params = Bundle()
        params.putString("phoneNumber", phoneNumber)
        params.putString("authentType", ScaOperation.FORGOTTEN_ID.value.toString())
        params.putString("typeOperation", "Identifiant")
        launchSMSOTP(this, params)
    }

    fun onMfaBlocked() {
        // Called with only the receiver, so these launchers rely on the router interface supplying
        // the options bundle.
        launchMfaBlocked(this)
    }

    fun onMfaGeneralError() {
        launchMfaGeneralError(this)
    }

    fun onMfaNotProvisionned() {
        launchMfaNotProvisionned(this)
    }

    // CloudCardStatusRouter
    @LogAspect.LogAll
    override fun launchSMSOTP(receiver: AppCompatActivity, extraOptions: Bundle) {
        // Each launcher hands the screen to the router delegate, which starts it for a result on
        // the receiver. The same holds for every launcher below.
        routerDelegate.launchSMSOTP(receiver, extraOptions)
    }

    // CloudCardStatusRouter
    @LogAspect.LogAll
    override fun launchMfaAnotherDevice(receiver: AppCompatActivity, extraOptions: Bundle) {
        routerDelegate.launchMfaAnotherDevice(receiver, extraOptions)
    }

    // CloudCardStatusRouter
    @LogAspect.LogAll
    override fun launchMfaAuth(receiver: AppCompatActivity, extraOptions: Bundle) {
        routerDelegate.launchMfaAuth(receiver, extraOptions)
    }

    // CloudCardStatusRouter
    @LogAspect.LogAll
    override fun launchMfaEnrollment(receiver: AppCompatActivity, extraOptions: Bundle) {
        routerDelegate.launchMfaEnrollment(receiver, extraOptions)
    }

    // CloudCardStatusRouter
    @LogAspect.LogAll
    fun launchMfaEnrollmentForced(receiver: AppCompatActivity, extraOptions: Bundle) {
        // The router has no forced-enrolment launcher; the forced flow reports under the
        // enrolment request code like the other enrolment screens.
        receiver.startActivityForResult(Intent(receiver, MfaEnrollmentForcedActivity::class.java).putExtras(extraOptions),
            getEnrollmentRequestCode())
    }

    // CloudCardStatusRouter
    @LogAspect.LogAll
    override fun launchMfaEnrollmentSimplified(receiver: AppCompatActivity, extraOptions: Bundle) {
        routerDelegate.launchMfaEnrollmentSimplified(receiver, extraOptions)
    }

    // CloudCardStatusRouter
    @LogAspect.LogAll
    override fun launchMfaNotProvisionned(receiver: AppCompatActivity, extraOptions: Bundle) {
        routerDelegate.launchMfaNotProvisionned(receiver, extraOptions)
    }

    // CloudCardStatusRouter
    @LogAspect.LogAll
    override fun launchMfaLocked(receiver: AppCompatActivity, extraOptions: Bundle) {
        routerDelegate.launchMfaLocked(receiver, extraOptions)
    }

    // CloudCardStatusRouter
    @LogAspect.LogAll
    override fun launchMfaBlocked(receiver: AppCompatActivity, extraOptions: Bundle) {
        routerDelegate.launchMfaBlocked(receiver, extraOptions)
    }

    // CloudCardStatusRouter
    @LogAspect.LogAll
    override fun launchMfaGeneralError(receiver: AppCompatActivity, extraOptions: Bundle) {
        routerDelegate.launchMfaGeneralError(receiver, extraOptions)
    }

    // CloudCardStatusRouter
    override fun getOtpRequestCode(): Int {
        // These getters only forward to the delegate. onActivityResult reads them on every result
        // instead of keeping its own copies.
        return routerDelegate.getOtpRequestCode()
    }

    // CloudCardStatusRouter
    override fun getAnotherDeviceRequestCode(): Int {
        return routerDelegate.getAnotherDeviceRequestCode()
    }

    // CloudCardStatusRouter
    override fun getAuthRequestCode(): Int {
        return routerDelegate.getAuthRequestCode()
    }

    // CloudCardStatusRouter
    override fun getEnrollmentRequestCode(): Int {
        return routerDelegate.getEnrollmentRequestCode()
    }

    // CloudCardStatusRouter
    override fun getNotProvisionnedRequestCode(): Int {
        return routerDelegate.getNotProvisionnedRequestCode()
    }

    // CloudCardStatusRouter
    override fun getLockedRequestCode(): Int {
        return routerDelegate.getLockedRequestCode()
    }

    // CloudCardStatusRouter
    override fun getBlockedRequestCode(): Int {
        return routerDelegate.getBlockedRequestCode()
    }

    // CloudCardStatusRouter
    override fun getUnavailableRequestCode(): Int {
        return routerDelegate.getUnavailableRequestCode()
    }
}
