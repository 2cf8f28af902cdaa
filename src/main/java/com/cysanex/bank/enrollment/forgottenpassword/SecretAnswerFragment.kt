/*
 * Shows a secret-question screen with one answer field and a confirm button inside a workflow. The
 * host must implement Callback, which onAttach checks; it supplies the subtitle text and a prefill
 * value and receives the submitted answer. onViewCreated binds focus, editor-action, text-change
 * and click listeners that hand off to companion helpers, and the button stays enabled only while
 * isAnswerValid passes. On confirm the answer goes to the callback first; the connectivity check
 * comes afterwards and only decides whether goPrevious runs.
 */
package com.cysanex.bank.enrollment.forgottenpassword

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.analytics.setFilterTag
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.core.EmptyTextWatcher
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.exception.AirplaneModeException
import com.cysanex.bank.common.exception.NetworkCoverageException
import com.cysanex.bank.common.utils.NetworkChecker
import com.cysanex.bank.components.button.ButtonLoader
import com.google.android.material.textfield.TextInputLayout

class SecretAnswerFragment : WorkflowFragment() {

    /**
     * Implemented by the host activity; populateFields reads the two getters on every resume, and
     * submitAnswer passes the raw field text to onAnswerSubmitted.
     */
    interface Callback {
        fun getSecretQuestionBundle(): String?
        fun getConfirmationCode(): String?

        fun onAnswerSubmitted(answer: String?)
    }

    private lateinit var callback: Callback

    override val layoutId: Int
        get() = R.layout.fragment_secret_answer

    companion object {

        fun newInstance(): SecretAnswerFragment {
            return SecretAnswerFragment()
        }

        /**
         * Losing focus hides the soft keyboard; gaining focus clears both the error text and the
         * error state of the input layout.
         */
        private fun handleFocusChange(text: AppCompatEditText, fragment: SecretAnswerFragment, view: View, hasFocus: Boolean) {
            if (!hasFocus) {
                val inputManager = text.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                inputManager.hideSoftInputFromWindow(text.windowToken, 0)
            } else {
                fragment.requireView().findViewById<TextInputLayout>(ViewIds.secretAnswerTextInputLayout)
                    .isErrorEnabled = false
                fragment.requireView().findViewById<TextInputLayout>(ViewIds.secretAnswerTextInputLayout).error = null
            }
        }

        /**
         * On the Done action it clears focus, recomputes the button and shows the error text for
         * an invalid answer; returning false leaves the event unconsumed, so default IME handling
         * still runs.
         */
        private fun handleEditorAction(fragment: SecretAnswerFragment, text: AppCompatEditText, view: View, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                fragment.requireView().findViewById<AppCompatEditText>(ViewIds.secretAnswerEditText)
                    .clearFocus()
                fragment.updateSubmitButton(text.text.toString())

                if (!fragment
                        .isAnswerValid(fragment.requireView().findViewById<AppCompatEditText>(ViewIds.secretAnswerEditText)
                            .text.toString())) {
                    fragment.requireView().findViewById<TextInputLayout>(ViewIds.secretAnswerTextInputLayout).error =
                        fragment.getString(R.string.forgotten_password_secret_answer_error)
                }
            }

            return false
        }

        /**
         * The answer is submitted before the network check, so the callback receives it even when
         * offline; goPrevious runs only when the host is a BaseActivity and NetworkChecker throws
         * neither exception, and an offline result shows a banner and stops the loader.
         */
        private fun handleConfirmClick(fragment: SecretAnswerFragment, view: View) {
            fragment.requireView().findViewById<ButtonLoader>(ViewIds.secretAnswerConfirmButton).startLoading()
            fragment.setActionTag(TrackRecoveryCodeAction)

            fragment.submitAnswer()

            val activity = fragment.activity
            if (activity is BaseActivity) {
                try {
                    NetworkChecker.throwIfOffline()
                    fragment.goPrevious()

                } catch (e: NetworkCoverageException) {
                    fragment.showConnectionError(activity)
                } catch (e: AirplaneModeException) {
                    fragment.showConnectionError(activity)
                }
            }
        }
    }

    private fun updateSubmitButton(s: String) {
        requireView().findViewById<ButtonLoader>(ViewIds.secretAnswerConfirmButton).isEnabled = isAnswerValid(s)
    }

    private fun submitAnswer() {
        callback.onAnswerSubmitted(requireView().findViewById<AppCompatEditText>(ViewIds.secretAnswerEditText).text.toString())
    }

    /**
     * Listeners are already bound in onViewCreated, so the setText in populateFields fires the
     * text watcher and recomputes the button again after the prefill.
     */
    override fun onResume() {
        super.onResume()

        updateSubmitButton(requireView().findViewById<AppCompatEditText>(ViewIds.secretAnswerEditText).text.toString())
        populateFields()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    /**
     * A host that does not implement Callback fails here with an IllegalArgumentException whose
     * message comes from a string resource.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            callback = context as Callback
        } catch (e: ClassCastException) {
            throw IllegalArgumentException(getString(R.string.illegal_argument_exception_instance,
                "SecretAnswerFragment.Callback"))
        }

    }

    /**
     * Length is counted after trimming: "a " trims to one character and fails, while " ab " trims
     * to "ab" and passes.
     */
    private fun isAnswerValid(s: String): Boolean {
        return s.isNotEmpty() &&
            s.trim().length >= 2
    }

    private fun bindListeners() {
        val secretAnswerEditText = requireView().findViewById<AppCompatEditText>(ViewIds.secretAnswerEditText)
        secretAnswerEditText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            handleFocusChange(secretAnswerEditText, this, view, hasFocus)
        }
        secretAnswerEditText.setOnEditorActionListener { view, actionId, event ->
            handleEditorAction(this, secretAnswerEditText, view, actionId, event)
        }
        // Every edit re-evaluates the answer, so the button tracks validity while the user types.
        secretAnswerEditText.addTextChangedListener(object : EmptyTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                updateSubmitButton(secretAnswerEditText.text.toString())
            }
        })

        requireView().findViewById<ButtonLoader>(ViewIds.secretAnswerConfirmButton).setOnClickListener { view ->
            handleConfirmClick(this, view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFilterTag()
    }

    /**
     * Runs on every resume and fills the field with callback.confirmationCode only while the field
     * is empty, so typed text is kept. A null value leaves the field empty.
     */
    private fun populateFields() {
        val text = requireView().findViewById<TextView>(ViewIds.secretAnswerSubtitle)
        // The subtitle is overwritten on every resume, unlike the answer field below.
        text.text = callback.getSecretQuestionBundle()

        val secretAnswerEditText = requireView().findViewById<AppCompatEditText>(ViewIds.secretAnswerEditText)
        if (secretAnswerEditText.text.isNullOrEmpty()) {
            secretAnswerEditText.setText(callback.getConfirmationCode())
        }
    }

    /**
     * Stopping the loader lets the user tap confirm again once a connection is back.
     */
    fun showConnectionError(activity: BaseActivity) {
        activity.alertDelegate.showTopBannerRes(R.string.banner_no_connexion)
        requireView().findViewById<ButtonLoader>(ViewIds.secretAnswerConfirmButton).stopLoading()
    }
}
