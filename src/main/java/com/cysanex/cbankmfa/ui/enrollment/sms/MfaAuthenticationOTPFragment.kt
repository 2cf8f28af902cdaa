/*
 * Runs the SMS one-time-code screen. The user types a code, and every non-empty edit goes to the
 * view model through sendCode; the validate button sends the field's current text into
 * validateButton. Five main-thread subscriptions drive the screen from the view model: state,
 * code, message, button enablement and a timed fade of the info area. onCreate seeds the view
 * model from the navigation arguments before any view exists, and onViewCreated checks the host
 * activity and wires the views. A resend dialog can request a new code or open a second dialog
 * whose contact row is handed to the activity.
 */
package com.cysanex.cbankmfa.ui.enrollment.sms

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cysanex.bank.common.base.BaseFragment
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.ext.setTintColor
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.viewmodels.navigation.NavigationViewModel
import com.cysanex.cbankmfa.AnimResources
import com.cysanex.cbankmfa.ColorRes
import com.cysanex.cbankmfa.Drawables
import com.cysanex.cbankmfa.IdResources
import com.cysanex.cbankmfa.LayoutResources
import com.cysanex.cbankmfa.StringResourceIds
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

/**
 * Behaviors register this fragment's own observer and a navigation observer, so lifecycle-driven
 * subscription and back handling come from the base types rather than from code here.
 */
class MfaAuthenticationOTPFragment : BaseFragment(), MfaKoinComponent, ReactiveBehavior, NavigationControllerFactory {


    /**
     * Holds the host activity, assigned in onViewCreated after its type is checked; until then
     * every call through ?. is a no-op, so ERROR, BLOCKED or VALID states and back presses
     * arriving earlier are dropped.
     */
    private var callback: EnrollmentSmsView? = null

    private val navigationViewModel by scopedSharedViewModel<NavigationViewModel>(createScope())

    /**
     * Shared state such as lastCode, currentCode and remainingAttempts lives here; onCreate writes
     * into it before the layout is inflated, and buildDescription and the resend dialog read it
     * back.
     */
    private val viewModel by createScope().viewModel<SmsEnrollmentViewModel>(this)
    private val navArgs by navArgs<MfaAuthenticationOTPFragmentArgs>()
    /**
     * Emits only from the SENT branch of applyMfaState and is consumed by handlerAnimation; a
     * PublishProcessor keeps no value, so an emission made while nothing is subscribed is lost.
     */
    private val animationSubject: io.reactivex.processors.PublishProcessor<Unit> = io.reactivex.processors.PublishProcessor.create()
    override val behaviors by behaviorsOf {

        // The back listener reports a back press to the activity as onBlocked, the same callback
        // used for the BLOCKED state.
        addObservers(
            this@MfaAuthenticationOTPFragment.toObserver(),
            this@MfaAuthenticationOTPFragment.createObserver(
                this@MfaAuthenticationOTPFragment,
                navigationViewModel,
                NavigationControllerOption(
                    backListener = { callback?.onBlocked() }
                )
            )
        )
    }

    override val layoutId: Int get() = LayoutResources.mfa_otp_authentication

    override val menuId: Int? = null

    // callbacks
    private fun onValidateClick(view: View) {
        // Reads the field at click time rather than the last value passed to sendCode, so whatever
        // the field holds, even an empty string, is pushed.
        viewModel.validateButton.onNext(
            requireView().findViewById<EditText>(IdResources.edit_text_otp).text.toString()
        )
    }

    private fun onResendClick(view: View) {
        // The dialog's number is lastCode, which onCreate seeds from navArgs.phoneNumber;
        // remainingAttempts is turned into text for the retry string.
        showResendDialog(viewModel.lastCode, viewModel.remainingAttempts.toString())
    }

    /**
     * An empty Optional becomes null, and updateOtpText then writes an empty string into the
     * field.
     */
    private fun onCodeUpdated(optional: Optional<String>) {
        updateOtpText(optional.getOrNull())
    }

    /**
     * Each message replaces the text of text_info; its colour and visibility are set separately by
     * applyMfaState.
     */
    private fun handleTextInfo(model: SmsEnrollmentViewModel) = model.messageFlow
        .flowableOnMainThread()
        .doOnNext { message -> updateTextInfo(message) }

    override fun getObservers() = behaviors

    /**
     * The contact dialog is shown before the resend dialog is cancelled, so for a moment both are
     * on screen.
     */
    private fun onChangeNumberClick(dialog: AlertDialog, view: View) {
        showRgpdDialog()
        dialog.cancel()

    }

    /**
     * Asks the view model for a fresh code, then closes the dialog; the resulting state arrives
     * later through stateFlow.
     */
    private fun onSendNewCodeClick(dialog: AlertDialog, view: View) {
        viewModel.triggerSendCode()
        dialog.cancel()
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.cancel()
    }

    private fun dismissRgpdDialog(dialog: AlertDialog, view: View) {
        dialog.cancel()
    }

    /**
     * The cast does not fail here because onViewCreated already threw if the activity lacked this
     * interface.
     */
    private fun onRgpdContactClick(view: View) {
        (activity as MFAotpFragmentAction).onContactSupportRequested()
    }

    /**
     * Called once from onViewCreated; the description is built a single time, so later changes to
     * lastCode do not refresh it.
     */
    private fun setupViews() {
        requireView().findViewById<TextView>(IdResources.description_otp)
            .text = buildDescription()

        requireView().findViewById<Button>(IdResources.mfa_buton_valider_otp)
            .setOnClickListener { onValidateClick(it) }

        requireView().findViewById<TextView>(IdResources.button_unreceive)
            .setOnClickListener { onResendClick(it) }

        requireView().findViewById<EditText>(IdResources.edit_text_otp)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Fires for programmatic setText as well as typing, so codes pushed by
                // updateOtpText also reach sendCode. Typing "1" then "12" makes two calls, and
                // clearing the field makes none because empty text is skipped.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.takeIf { it.isNotEmpty() }?.let {
                        viewModel.sendCode(
                            userInput = it.toString(),
                            isNewCode = false
                        )
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })
    }

    private fun manageMfaState(model: SmsEnrollmentViewModel) = model.stateFlow
        .flowableOnMainThread()
        .doOnNext { state -> applyMfaState(state) }

    /**
     * ERROR, BLOCKED and VALID only notify the activity and leave the views as they are; FAILED,
     * NONE, PROCESSING and SENT restyle the label, field and info container.
     */
    private fun applyMfaState(state: EnrollmentSmsStatus) {

        when (state) {
            EnrollmentSmsStatus.ERROR -> {
                callback?.onCodeError()
            }
            EnrollmentSmsStatus.BLOCKED -> {
                callback?.onBlocked()
            }
            EnrollmentSmsStatus.VALID -> {
                callback?.onCodeValid()
            }
            // Failure shows the message in red, aligned to the start, with both the spinner and
            // the check icon hidden.
            EnrollmentSmsStatus.FAILED -> {
                requireView().findViewById<LinearLayout>(IdResources.container_text_info)
                    .visibility = View.VISIBLE

                requireView().findViewById<TextView>(IdResources.label_codesms)
                    .setTextColor(Color.RED)

                requireView().findViewById<EditText>(IdResources.edit_text_otp)
                    .setBackgroundResource(Drawables.round_text_red)

                requireView().findViewById<TextView>(IdResources.text_info)
                    .setTextColor(Color.RED)
                requireView().findViewById<TextView>(IdResources.text_info)
                    .visibility = View.VISIBLE
                requireView().findViewById<ImageView>(IdResources.image_check)
                    .visibility = View.GONE
                requireView().findViewById<ProgressBar>(IdResources.spinner_sending)
                    .visibility = View.GONE

                // A new LayoutParams replaces the container's previous one on each call; topMargin
                // is in raw pixels, so 18 is not scaled for screen density.
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.START
                params.topMargin = 18

                requireView().findViewById<LinearLayout>(IdResources.container_text_info)
                    .layoutParams = params
            }
            // Only the label, field and container are reset; text_info colour, spinner and check
            // keep whatever the previous state set, hidden by the container's GONE.
            EnrollmentSmsStatus.NONE -> {
                requireView().findViewById<TextView>(IdResources.label_codesms)
                    .setTextColor(Color.BLACK)

                requireView().findViewById<EditText>(IdResources.edit_text_otp)
                    .setBackgroundResource(Drawables.round_textfield)

                requireView().findViewById<LinearLayout>(IdResources.container_text_info)
                    .visibility = View.GONE

            }
            // While sending, the spinner is shown and tinted with the same blue as the text, and
            // the message is aligned to the end.
            EnrollmentSmsStatus.PROCESSING -> {
                requireView().findViewById<LinearLayout>(IdResources.container_text_info)
                    .visibility = View.VISIBLE

                requireView().findViewById<TextView>(IdResources.label_codesms)
                    .setTextColor(Color.BLACK)

                requireView().findViewById<EditText>(IdResources.edit_text_otp)
                    .setBackgroundResource(Drawables.round_textfield)
                requireView().findViewById<TextView>(IdResources.text_info)
                    .setTextColor(ContextCompat.getColor(requireContext(), ColorRes.blue_sending))

                requireView().findViewById<TextView>(IdResources.text_info)
                    .visibility = View.VISIBLE

                requireView().findViewById<ImageView>(IdResources.image_check)
                    .visibility = View.GONE
                requireView().findViewById<ProgressBar>(IdResources.spinner_sending)
                    .visibility = View.VISIBLE

                requireView().findViewById<ProgressBar>(IdResources.spinner_sending).indeterminateDrawable.setTintColor(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorRes.blue_sending
                    )
                )
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.END
                params.topMargin = 18

                requireView().findViewById<LinearLayout>(IdResources.container_text_info)
                    .layoutParams = params
            }
            // On success the check replaces the spinner, and the emission below starts the
            // show-then-fade sequence in handlerAnimation.
            EnrollmentSmsStatus.SENT -> {
                requireView().findViewById<TextView>(IdResources.label_codesms)
                    .setTextColor(Color.BLACK)

                requireView().findViewById<EditText>(IdResources.edit_text_otp)
                    .setBackgroundResource(Drawables.round_textfield)

                requireView().findViewById<TextView>(IdResources.text_info)
                    .setTextColor(ContextCompat.getColor(requireContext(), ColorRes.animate_progress_color_accent))

                    requireView().findViewById<TextView>(IdResources.text_info)
                    .visibility = View.VISIBLE

                requireView().findViewById<ImageView>(IdResources.image_check)
                    .visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(IdResources.spinner_sending)
                    .visibility = View.GONE

                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.END
                params.topMargin = 18
                requireView().findViewById<LinearLayout>(IdResources.container_text_info)
                    .layoutParams = params

                animationSubject.onNext(Unit)
            }
        }
    }

    /**
     * An empty authentType falls back to "0", which takes the default branch; a non-numeric value
     * makes toInt throw. For example "18" gives the forgotten-id text and "5" the general text,
     * both formatted with phoneNumber.
     */
    private fun buildDescription(): Spanned {
        val authenType = navArgs.authentType.takeIf { it.isNotEmpty() }?: "0"

        return when (authenType.toInt()) {
            18 -> HtmlCompat.fromHtml(
                getString(
                    StringResourceIds.mfa_authentication_forgotten_id_description,
                    navArgs.phoneNumber
                ),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )

            // Case 19 formats viewModel.lastCode, not navArgs.phoneNumber. lastCode is seeded from
            // navArgs.phoneNumber in onCreate before the view exists.
            19 -> {
                HtmlCompat.fromHtml(
                    getString(
                        StringResourceIds.mfa_authentication_forgotten_pwd_description,
                        viewModel.lastCode
                    ),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            }
            else -> HtmlCompat.fromHtml(
                getString(
                    StringResourceIds.mfa_authentication_description,
                    navArgs.phoneNumber
                ),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        }
    }

    /**
     * Driven only by validEnabledFlow; setupViews never sets the initial enabled state itself.
     */
    private fun setValidateEnabled(enabled: Boolean) {
        requireView().findViewById<Button>(IdResources.mfa_buton_valider_otp).isEnabled = enabled
    }

    /**
     * Non-cancelable, so back or an outside tap does not close it; only the close, change-number
     * and send buttons cancel it.
     */
    @SuppressLint("InflateParams")
    private fun showResendDialog(number: String, retryCount: String): AlertDialog {
        val view = LayoutInflater.from(context).inflate(LayoutResources.mfa_authentication_popin_otp, null)
        val dialog = AlertDialog.Builder(context).apply {
            setView(view)
            setCancelable(false)
        }.show()

        val description = view.findViewById<TextView>(IdResources.header_desc)
        val retry = view.findViewById<TextView>(IdResources.retryText)
        val changeNumberButton = view.findViewById<TextView>(IdResources.change_number)
        val sendCodeButton = view.findViewById<Button>(IdResources.mfa_popup_btn_send)
        val bClose = view.findViewById<ImageView>(IdResources.closeButton)

        // Arguments are formatted into the string resource first, and the result is then parsed as
        // HTML, so the resources may carry markup around the placeholders.
        val content = getString(StringResourceIds.mfa_authentication_popin_description, number)
        val retryContent = getString(StringResourceIds.mfa_authentication_popin_retry, retryCount)

        description.text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT)
        retry.text = HtmlCompat.fromHtml(retryContent, HtmlCompat.FROM_HTML_MODE_COMPACT)

        bClose.setOnClickListener {
            dismissDialog(dialog, it)
        }

        changeNumberButton.setOnClickListener {
            onChangeNumberClick(dialog, it)

        }
        sendCodeButton.setOnClickListener {
            onSendNewCodeClick(dialog, it)
        }

        return dialog
    }

    @SuppressLint("InflateParams")
    private fun showRgpdDialog() {
        val view = LayoutInflater.from(context).inflate(LayoutResources.popin_rgpd_info_data, null)

        val dialog = AlertDialog.Builder(context).apply {
            setView(view)
            setCancelable(false)
        }.show()

        val popinTitle = view.findViewById<TextView>(IdResources.popin_title)
        val popinDesc = view.findViewById<TextView>(IdResources.popin_desc)
        val bClose = view.findViewById<ImageView>(IdResources.popin_close)
        val contactRow = view.findViewById<LinearLayout>(IdResources.popin_num_icon)
        val bottomDesc = view.findViewById<TextView>(IdResources.bottom_desc)

        popinTitle.setText(StringResourceIds.call_center_title)
        popinDesc.setText(StringResourceIds.call_center_description)
        bottomDesc.visibility = View.VISIBLE
        bottomDesc.setText(StringResourceIds.call_center_bottom_description)

        bClose.setOnClickListener {
            dismissRgpdDialog(dialog, it)
        }

        contactRow.setOnClickListener {
            onRgpdContactClick(it)
        }

    }

    /**
     * Emits an Optional so an absent code can be sent through the flow; onCodeUpdated maps absent
     * to null.
     */
    private fun updateCode(model: SmsEnrollmentViewModel) = model.observeCode()
        .flowableOnMainThread()
        .doOnNext { optional -> onCodeUpdated(optional) }

    private fun updateValidateButton(model: SmsEnrollmentViewModel) = model.validEnabledFlow
        .flowableOnMainThread()
        .doOnNext(::setValidateEnabled)

    private fun updateTextInfo(message: String) {
        requireView().findViewById<TextView>(IdResources.text_info).text = message
    }

    private fun showTextContainer() {
        requireView().findViewById<LinearLayout>(IdResources.container_text_info).visibility =
            View.VISIBLE
    }

    /**
     * Fades at once; the five-second wait lives in handlerAnimation.
     */
    private fun hideTextInfoAfterDelay() {
        fadeOutTextInfo()
    }

    /**
     * Each SENT emission shows the container right away, then after five seconds starts the fade.
     * Two emissions one second apart schedule two fades, at five and six seconds after the first.
     */
    private fun handlerAnimation() = animationSubject.flowableOnMainThread().doOnNext {
        showTextContainer()
    }.delay(5, TimeUnit.SECONDS).doOnNext {
        hideTextInfoAfterDelay()
    }

    /**
     * The comparison stops the watcher from calling sendCode again when the field already holds
     * the code; a null code against an empty field still calls setText("") once, which sends
     * nothing because empty text is ignored.
     */
    private fun updateOtpText(code: String?) {

        if (requireView().findViewById<EditText>(IdResources.edit_text_otp).text.toString() != code) {
            requireView().findViewById<EditText>(IdResources.edit_text_otp).setText(code.orEmpty())
        }

    }

    /**
     * Both interface checks run before callback is assigned, so a wrong host fails at once with
     * IllegalStateException instead of later when it is cast.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity !is MFAotpFragmentAction) {
            throw IllegalStateException("Activity should implements MFAotpFragmentAction.")
        }

        if (activity !is EnrollmentSmsView) {
            throw IllegalStateException("Activity should implements EnrollmentSmsView.")
        }

        callback = activity as EnrollmentSmsView

        // Labels the current navigation destination with the operation type, the same value
        // onCreate uses as the activity title.
        findNavController().currentDestination?.label = navArgs.typeOperation

        setupViews()
    }

    /**
     * Uses the nullable view because the fade can run after the view is destroyed. A view
     * animation only changes how the view is drawn, so the container is set to GONE at the end and
     * the animation is cleared to drop any retained transform.
     */
    private fun fadeOutTextInfo() {
        val fadeOut = AnimationUtils.loadAnimation(requireContext(), AnimResources.fade_out)
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view?.findViewById<LinearLayout>(IdResources.container_text_info)?.visibility =
                    View.GONE

                view?.findViewById<LinearLayout>(IdResources.container_text_info)
                    ?.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        view?.findViewById<LinearLayout>(IdResources.container_text_info)?.startAnimation(fadeOut)
    }

    /**
     * The passed composite owns all five subscriptions, so disposing it stops state styling, code
     * updates, messages, button enablement and the delayed fade together.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(manageMfaState(viewModel).subscribeFlowable())
        compositeDisposable.add(updateCode(viewModel).subscribeFlowable())
        compositeDisposable.add(handleTextInfo(viewModel).subscribeFlowable())
        compositeDisposable.add(updateValidateButton(viewModel).subscribeFlowable())
        compositeDisposable.add(handlerAnimation().subscribeFlowable())
    }

    /**
     * lastCode is seeded with the phone number here, before the view exists, so buildDescription
     * case 19 and the resend dialog find it set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.lastCode = navArgs.phoneNumber

        viewModel.setNothing(navArgs.typeOperation)
        // currentCode receives the raw authentType, including an empty value; buildDescription
        // applies the "0" fallback only to its own copy.
        viewModel.currentCode = navArgs.authentType

        activity?.title = navArgs.typeOperation
    }

    /**
     * The host activity must implement this; onViewCreated enforces it, and onRgpdContactClick
     * relies on it for support requests.
     */
    interface MFAotpFragmentAction {
        fun onContactSupportRequested()
    }

}
