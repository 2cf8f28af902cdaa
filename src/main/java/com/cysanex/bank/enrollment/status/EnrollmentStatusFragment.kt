/*
 * Shows the closing screen of the enrollment, forgotten id and forgotten password flows, chosen
 * from the host's enrollment status. The host activity must implement Callback, and onAttach casts
 * it to that type. onViewCreated then runs configureStatus, which picks an EnrollmentStatusConfig
 * subclass and hands it to bindStatus. bindStatus fills the views and stores the two navigation
 * targets that the button listeners read on click. onResume runs after that binding and sends
 * analytics tags, using the title that bindStatus saved as the error event label.
 */
package com.cysanex.bank.enrollment.status

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.ScreenTagData
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.analytics.setFilterTag
import com.cysanex.bank.business.models.enums.EnrollmentStatus
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.utils.UserIdFormatter
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.enrollment.fragment.ToggleListener
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

open class EnrollmentStatusFragment : WorkflowFragment() {

    /**
     * Builds a fragment with no arguments; everything it shows comes from the callback once it is
     * attached.
     */
    companion object Factory {
        fun createInstance(): EnrollmentStatusFragment {
            return EnrollmentStatusFragment()
        }
    }

    /**
     * Set in onAttach from the host context; reading it before attachment throws because it is
     * lateinit.
     */
    lateinit var callback: Callback

    /**
     * Holds FINISH until bindStatus copies the config's value; the main button's listener reads it
     * on each click.
     */
    private var mainNavigation: EnrollmentStep = EnrollmentStep.FINISH

    private var secondaryNavigation: EnrollmentStep = EnrollmentStep.FINISH

    /**
     * Empty until bindStatus stores the resolved title string; exposed through title.
     */
    private var currentTitle = ""

    /**
     * Resolved lazily by Koin with the screen as parameter, so it is created only when bindStatus
     * tags a successful enrollment.
     */
    private val powertagTracker by inject<PowerTagActionTracker>{ parametersOf(PowerTagScreen.BIOMETRIE_CREATE_CUSTOMER_SPACE) }

    /**
     * Host contract; onEnabledToggled and onFocusToggled, which this fragment calls, come from
     * ToggleListener.
     */
    interface Callback: ToggleListener {

        /**
         * Receives the stored main or secondary navigation target when a button is clicked.
         */
        fun navigateTo(stepId: EnrollmentStep)

        fun getUsername(): String?

        fun getEmail(): String?

        fun onStepError(labelRes: Int)

        /**
         * Read afresh in onResume, configureStatus and bindStatus, so each of these decisions
         * depends on it returning the same status every time.
         */
        fun getEnrollmentStatus(): EnrollmentStatus?
    }

    override fun onResume() {
        super.onResume()

        // Groups statuses for the analytics filter: FORGOTTEN_ID_ERROR gives FORGOTTEN_CODE,
        // ENROLLMENT_SUCCESSFUL gives ENROLLMENT, and null or any unlisted status gives OTHER.
        val userProcess = when(callback.getEnrollmentStatus()){
            EnrollmentStatus.ENROLLMENT_SUCCESSFUL,
            EnrollmentStatus.ENROLLMENT_SERVICE_UNAVAILABLE -> ScreenTagData.UserProcess.ENROLLMENT
            EnrollmentStatus.FORGOTTEN_ID_SUCCESSFUL,
            EnrollmentStatus.FORGOTTEN_ID_ERROR,
            EnrollmentStatus.FORGOTTEN_ID_NOT_ENROLLED,
            EnrollmentStatus.FORGOTTEN_PASSWORD_SUCCESSFUL,
            EnrollmentStatus.FORGOTTEN_PASSWORD_SERVICE_UNAVAILABLE,
            EnrollmentStatus.FORGOTTEN_BLOCKED_ACCOUNT_TOO_MANY_ERRORS,
            EnrollmentStatus.FORGOTTEN_PASSWORD_CHECK_SECRET_ANSWER_WRONG_DATA,
            EnrollmentStatus.FORGOTTEN_PASSWORD_RESET_PASSWORD_WRONG_DATA -> ScreenTagData.UserProcess.FORGOTTEN_CODE
            else -> ScreenTagData.UserProcess.OTHER
        }

        // True only for the two service-unavailable statuses.
        val serviceUnavailable = when (callback.getEnrollmentStatus()){
            EnrollmentStatus.ENROLLMENT_SERVICE_UNAVAILABLE,
            EnrollmentStatus.FORGOTTEN_PASSWORD_SERVICE_UNAVAILABLE -> true
            else -> false

        }

        setFilterTag {
            this.userProcess = userProcess
            this.serviceUnavailable = serviceUnavailable
            // isForgottenIdWorkflowOk is set only for a successful forgotten id; for any other
            // status the block leaves it untouched.
            if (callback.getEnrollmentStatus() == EnrollmentStatus.FORGOTTEN_ID_SUCCESSFUL)
                isForgottenIdWorkflowOk = true
        }
        // Error statuses also send an error action tag whose label is the title saved by
        // bindStatus, which has already run in onViewCreated because onResume follows view
        // creation.
        if (callback.getEnrollmentStatus() in listOf(EnrollmentStatus.EXISTING_ACCOUNT,
                        EnrollmentStatus.DEFAULT_ERROR,
                        EnrollmentStatus.ENROLLMENT_SERVICE_UNAVAILABLE,
                        EnrollmentStatus.FORGOTTEN_PASSWORD_SERVICE_UNAVAILABLE,
                        EnrollmentStatus.WRONG_DATA)) {
            setActionTag {
                eventCategory = "enrolement"
                eventAction = "error"
                eventLabel = title
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_enrollment_status

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds the screen and the navigation targets before the listeners below are installed.
        configureStatus()

        // Passes false to the host through onEnabledToggled each time the view is created.
        callback.onEnabledToggled(false)

        // Both listeners forward whatever target bindStatus stored, so changing a config's
        // navigation needs no change here.
        requireView().findViewById<ButtonLoader>(ViewIds.enrollmentStatusMainButton).setOnClickListener {
            callback.navigateTo(mainNavigation)
        }

        requireView().findViewById<Button>(ViewIds.enrollmentStatusSecondaryButton).setOnClickListener {
            callback.navigateTo(secondaryNavigation)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement Callback is reported as an IllegalArgumentException with
        // a formatted message instead of the cast's ClassCastException.
        try {
            callback = context as Callback
        } catch (e: ClassCastException) {
            throw IllegalArgumentException(getString(R.string.illegal_argument_exception_instance, "StatusFragment.Callback"))
        }
    }

    /**
     * Applies one config to the views, stores the navigation targets and the title, and notifies
     * the callback and analytics.
     */
    private fun bindStatus(status: EnrollmentStatusConfig) {
        // The trailing space separates the label from the email appended when showsUserId is set,
        // giving the label text, a space, then the address; without showsUserId the label keeps
        // the trailing space.
        var secondaryLabel = resources.getText(status.secondaryLabelRes)
                .toString() + " "
        if (status.showsUserId) {
            secondaryLabel += callback.getEmail()
        }
        val title = resources.getString(status.titleRes)
        currentTitle = title

        // Icon
        requireView().findViewById<ImageView>(ViewIds.enrollmentStatusIcon).setImageResource(status.iconRes)

        // Main label
        requireView().findViewById<TextView>(ViewIds.enrollmentStatusMainLabel).setText(status.mainLabelRes)

        // Secondary label
        requireView().findViewById<TextView>(ViewIds.enrollmentStatusSecondaryLabel).text = secondaryLabel

        // Main action button
        val actionLabelRes = getActionLabelRes(status.mainAction)
        val mainActionButton = requireView().findViewById<ButtonLoader>(ViewIds.enrollmentStatusMainButton)
        // A null label from ActionType.NONE makes the button INVISIBLE, which keeps its layout
        // space, and leaves its label empty.
        mainActionButton.visibility = if(actionLabelRes == null) View.INVISIBLE else View.VISIBLE
        mainActionButton.label = actionLabelRes?.let { getString(it) } ?: ""
        // Enables the button's loader on click only for configs with mainButtonLoading.
        mainActionButton.setLoaderOnClickEnabled(status.mainButtonLoading)
        mainNavigation = status.mainNavigation

        // Secondary action button
        val secondaryActionLabelRes = getActionLabelRes(status.secondaryAction)
        val secondaryButton = requireView().findViewById<Button>(ViewIds.enrollmentStatusSecondaryButton)
        secondaryButton.visibility =  if(secondaryActionLabelRes == null) View.INVISIBLE else View.VISIBLE
        secondaryButton.text = secondaryActionLabelRes?.let { getString(it) } ?: ""

        secondaryNavigation = status.secondaryNavigation

        // Passes reportsAnalytics on to the host.
        callback.onFocusToggled(status.reportsAnalytics)

        // Reports the title resource to the host for every status, success screens included.
        callback.onStepError(status.titleRes)

        // The username is always formatted and set, even when showsInternetUserId leaves the view
        // GONE.
        requireView().findViewById<TextView>(ViewIds.internetUserId).let {
            it.visibility = if(status.showsInternetUserId) View.VISIBLE else View.GONE
            it.text = UserIdFormatter.capitalizeFirst(callback.getUsername())
        }
        // Only a successful enrollment triggers the screen tag and a menu hit carrying the title
        // text.
        if(callback.getEnrollmentStatus() == EnrollmentStatus.ENROLLMENT_SUCCESSFUL){
            powertagTracker.tagScreen()
            powertagTracker.sendMenuHit(getString(status.titleRes))
        }
    }

    @StringRes
    private fun getActionLabelRes(actionType: EnrollmentStatusConfig.ActionType): Int? {
        // The when has no else branch, so adding an ActionType fails compilation until it is given
        // a label or null here.
        return when (actionType) {
            EnrollmentStatusConfig.ActionType.CONNECT -> R.string.enrollment_error_action_connect
            EnrollmentStatusConfig.ActionType.RESTART -> R.string.enrollment_error_action_restart
            EnrollmentStatusConfig.ActionType.CLOSE -> R.string.enrollment_error_action_close
            EnrollmentStatusConfig.ActionType.MODIFY -> R.string.enrollment_error_action_modifie
            EnrollmentStatusConfig.ActionType.GOTO_ENROLLMENT -> R.string.enrollment_error_action_create_space_customer
            EnrollmentStatusConfig.ActionType.NONE -> null
        }
    }

    /**
     * Title of the bound status, read by onResume as the error event label; empty before
     * bindStatus runs.
     */
    val title:String get() = currentTitle

    private fun configureStatus() {

        val status = callback.getEnrollmentStatus()
        // Maps the status to a config; DEFAULT_ERROR, both service-unavailable statuses, null and
        // any unlisted status fall to ServiceUnavailableStatus.
        val config: EnrollmentStatusConfig = when (status) {

            EnrollmentStatus.ENROLLMENT_SUCCESSFUL -> EnrollmentConfirmationStatus()

            EnrollmentStatus.FORGOTTEN_ID_SUCCESSFUL -> ForgottenIdConfirmationStatus()

            EnrollmentStatus.FORGOTTEN_ID_ERROR -> ForgottenIdErrorStatus()

            EnrollmentStatus.FORGOTTEN_ID_NOT_ENROLLED -> ForgottenIdNotEnrolledStatus()

            EnrollmentStatus.FORGOTTEN_PASSWORD_SUCCESSFUL -> ForgottenPasswordSuccessStatus()

            EnrollmentStatus.FORGOTTEN_BLOCKED_ACCOUNT_TOO_MANY_ERRORS -> TooManyErrorsStatus()

            EnrollmentStatus.FORGOTTEN_PASSWORD_CHECK_SECRET_ANSWER_WRONG_DATA -> ForgottenPasswordWrongDataStatus()

            EnrollmentStatus.FORGOTTEN_PASSWORD_RESET_PASSWORD_WRONG_DATA -> ForgottenPasswordWrongPasswordStatus()

            EnrollmentStatus.WRONG_DATA -> WrongDataEnrollmentStatus()

            EnrollmentStatus.EXISTING_ACCOUNT -> AccountAlreadyExistsStatus()

            else -> ServiceUnavailableStatus()
        }
        bindStatus(config)
    }
}
