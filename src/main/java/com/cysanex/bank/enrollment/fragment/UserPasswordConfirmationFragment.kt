/*
 * Asks the user to re-enter a six-digit password and compares it with the one the host activity
 * supplies through Callback, which the host must implement because onAttach casts the context to
 * it. onViewCreated picks a Mode from the host activity's type. In AUTHENTICATION mode, validation
 * asks the view model for the login mode and reacts to the transaction status it publishes.
 * Success proceeds; any other status opens SMS or in-app authentication with request code 1, whose
 * result either proceeds or finishes the host. proceed checks connectivity before calling
 * goPrevious, and view-model errors replace the screen with a service-unavailable page.
 */
package com.cysanex.bank.enrollment.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cysanex.bank.R
import com.cysanex.bank.analytics.sendActionTag
import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.cloudcard.transaction.ScaOperation
import com.cysanex.bank.common.exception.AirplaneModeException
import com.cysanex.bank.common.exception.NetworkCoverageException
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.bank.common.store.LocalStore
import com.cysanex.bank.common.utils.NetworkChecker
import com.cysanex.bank.common.view.CustomPasswordInputView
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.keyboard.CustomKeyboard
import com.cysanex.bank.connexion.ConnexionViewModel
import com.cysanex.bank.connexion.ErrorStatusActivity
import com.cysanex.bank.enrollment.forgottenpassword.ForgottenPasswordActivity
import com.cysanex.bank.enrollment.signup.EnrollmentActivity
import com.cysanex.bank.mfa.authentication.MfaAuthenticationActivity
import com.cysanex.bank.mfa.sms.otp.MfaAuthenticationOTPActivity
import kotlinx.android.synthetic.main.fragment_enrollment_user_password.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserPasswordConfirmationFragment : UserPasswordFragment() {

    companion object {
        fun create() = UserPasswordConfirmationFragment()
    }

    private val viewModel: ConnexionViewModel by koinScope.viewModel(this)

    /**
     * NONE is kept when the host is neither activity; then no loader, observers or login are set
     * up, and validatePassword falls through to proceed.
     */
    private enum class Mode {
        ENROLLMENT,
        AUTHENTICATION,
        NONE
    }

    private var login: String? = null

    private var mode = Mode.NONE

    /**
     * Assigned in onAttach, so it is ready before onViewCreated reads it.
     */
    lateinit var confirmationCallback: Callback

    override val layoutId: Int get() = R.layout.fragment_enrollment_user_password

    interface Callback {

        fun getPassword(): String?

        fun getSubtitleResId(): Int

        fun getUsername(): String?

        fun isLocked(): Boolean

        fun isSmsLocked(): Boolean

        fun onPasswordMismatch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (enrollmentPasswordSubtitle as TextView).text = getString(confirmationCallback.getSubtitleResId())
        (enrollmentPasswordExplication as TextView).visibility = View.GONE
        (enrollmentPasswordValidateButton as ButtonLoader).label = getString(R.string.enrollment_password_button_confirmation)
        // No else branch: any other host leaves mode at NONE.
        when (activity) {
            is ForgottenPasswordActivity -> mode = Mode.AUTHENTICATION
            is EnrollmentActivity -> mode = Mode.ENROLLMENT
        }

        if (mode != Mode.NONE) {
            (enrollmentPasswordValidateButton as ButtonLoader).apply {
                setLoaderOnClickEnabled(true)
            }
            // Throws IllegalStateException if the host returns a null username while a mode is
            // active.
            checkNotNull(confirmationCallback.getUsername()).also { login ->
                observeTransactionStatus(login)
                observeErrors()
                this.login = login
            }
        }
    }

    override fun validatePassword() {
        when (mode) {
            // A locked account skips the reset request and goes straight to proceed; otherwise the
            // request's outcome arrives later through onTransactionStatus.
            Mode.AUTHENTICATION -> if (confirmationCallback.isLocked()) proceed() else login?.let { requestPasswordReset(it) }
            else -> proceed()
        }
    }

    override fun onPasswordChanged() {
        val passwordSize = (userPasswordInput as CustomPasswordInputView).text.length
        // Comparison happens only at exactly six characters; at five, for example, the validate
        // button is simply disabled.
        if (passwordSize == 6) {
            val password = (userPasswordInput as CustomPasswordInputView).text
            if (password == confirmationCallback.getPassword()) {
                (enrollmentPasswordKeyboard as CustomKeyboard).disableInput()
                // Input is frozen once the passwords match, and resetLoader is handed over to
                // re-enable the validate button.
                setIconStatus(3) { resetLoader() }
            } else {
                showError(getString(R.string.enrollment_password_error_confirmation))
                // The host is told of the mismatch after the error is shown.
                confirmationCallback.onPasswordMismatch()
            }
        } else {
            setValidateEnabled(false)
        }
    }

    private fun openAppAuthentication(login: String) {
        val intent =
            Intent(context, MfaAuthenticationActivity::class.java)
                .putExtra("AUTHENTICATION_FOR_FORGOTTEN_PASSWORD_PARAM", mode == Mode.AUTHENTICATION)
        // Request code 1 is the only code onActivityResult handles.
        startActivityForResult(intent
            .putExtra("AUTHENTICATION_SMS_LOCKED_PARAM", confirmationCallback.isSmsLocked())
                .putExtra("AUTHENTICATION_LOGIN_PARAM", login),
                1)
    }

    private fun resetLoader() {
        setValidateEnabled(true)
    }

    // Masks a partly hidden French number as "+33x XXXXXXxx"; other values are only stripped of whitespace
    private fun String.formatPhoneNumber(): String {
        return this.trim().replace(Regex("\\s"), "").run {
            if (matches(Regex("^[+]33[0-9][*]{4}[0-9]{4}$")))
                // Example: "+33 6 **** 1234" strips to "+336****1234", which matches; groups are
                // "336", "****", "12", "34", giving "+336 XXXXXX34".
                replace(Regex("^[+](\\d{3})(\\D{4})(\\d{2})(\\d{2})$"), "+$1 XXXXXX$4").trim()
            else this
        }
    }

    private fun openSmsAuthentication() {
        startActivityForResult(
            Intent(context, MfaAuthenticationOTPActivity::class.java)
                .putExtra("phoneNumber", viewModel.savedLogin?.formatPhoneNumber()
                        ?: "empty number")
                .putExtra("authentType", ScaOperation.FORGOTTEN_PASSWORD.value.toString())
                .putExtra("typeOperation", "Mot de passe"),
            1
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1 -> when (resultCode) {
                // Both Activity.RESULT_OK and the custom code 200 count as success; cancellation
                // or any other code finishes the host.
                Activity.RESULT_OK, 200 -> {
                    proceed()
                }
                else -> activity?.finish()
            }
        }
    }

    private fun showNoConnection(activity: BaseActivity) {
        // Stopping the loader lets the user retry after connectivity returns.
        activity.alertDelegate.showTopBannerRes(R.string.banner_no_connexion)
        (enrollmentPasswordValidateButton as ButtonLoader).stopLoading()
    }

    private fun proceed() {
        activity?.also {
            // Hosts that are not a BaseActivity make proceed do nothing.
            if (it is BaseActivity) {
                try {
                    // Throws NetworkCoverageException or AirplaneModeException when offline, so
                    // goPrevious runs only when a connection is available.
                    NetworkChecker.throwIfOffline()

                    goPrevious()
                } catch (e: NetworkCoverageException) {
                    showNoConnection(it)
                } catch (e: AirplaneModeException) {
                    showNoConnection(it)
                }
            }
        }
    }

    private fun observeErrors() {
        viewModel.error.observe(viewLifecycleOwner, { onTransactionError(it) })
    }

    private fun observeTransactionStatus(login: String) {
        when (mode) {
            // Only AUTHENTICATION observes transaction status; ENROLLMENT observes errors alone.
            Mode.AUTHENTICATION -> viewModel.transactionStatus.observe(viewLifecycleOwner, { onTransactionStatus(login, it) })
            else -> {
            }
        }
    }

    private fun requestPasswordReset(login: String) {
        // The pending flag and operation type are stored before the request; onTransactionError
        // clears the flag on failure.
        LocalStore.setTransactionPending(true)
        LocalStore.setAuthentType(ScaOperation.FORGOTTEN_PASSWORD.value.toString())
        viewModel.loadLoginMode(login)
    }

    private fun showServiceUnavailable() {
        val intent = Intent(activity, ErrorStatusActivity::class.java)
                .putExtra("ERROR_STATUS_PARAM", ErrorStatusActivity.ErrorStatus.SERVICE_UNAVAILABLE.ordinal)
        startActivity(intent)
        // Finishing the host leaves the error screen in its place.
        activity?.finish()
    }

    private fun onTransactionError(e: Throwable) {
        LocalStore.setTransactionPending(false)
        showServiceUnavailable()
    }

    private fun onTransactionStatus(login: String, state: TransactionStatusState) {
        // Any state other than AUTHENTICATION_SUCCESS triggers a second factor: SMS login mode
        // opens the OTP screen, every other mode, including null, opens app authentication.
        if (state == TransactionStatusState.AUTHENTICATION_SUCCESS) {
            proceed()
        } else when (viewModel.loginMode) {
            SCAService.AuthMethod.SMS -> openSmsAuthentication()
            else -> openAppAuthentication(login)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host without Callback fails fast here with a descriptive IllegalArgumentException.
            confirmationCallback = context as Callback
        } catch (e: ClassCastException) {
            throw IllegalArgumentException(getString(R.string.illegal_argument_exception_instance, "UserPasswordConfirmationFragment.Callback"))
        }
    }

    override fun trackValidation() {
        // Records the confirmation under the enrollment category for analytics.
        sendActionTag { tag ->
            tag.setCategory("enrolement")
            tag.setAction("confirmer")
        }
    }

    override fun notifyCancelled() {
        /* nothing to do here */
    }
}
