/*
 * Collects an 11-character identifier of uppercase letters and digits during enrollment, and hands
 * it to the host along with the save-identifier choice. The host context must implement Callback:
 * onAttach casts it, and every later step talks to the host through it. onViewCreated wires the
 * field, then restores the stored identifier and checkbox state, then reports the step title and
 * enabled state. Input filters shape what can be typed, and a text watcher enables continue only
 * at full length. The continue click tags analytics, submits both values to the host and then
 * calls goPrevious; the three nested tagger classes fill the analytics event fields for the
 * checkbox, link and continue actions.
 */
package com.cysanex.bank.enrollment.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.ActionTagData
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.analytics.setFilterTag
import com.cysanex.bank.common.core.EmptyTextWatcher
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.utils.KeyboardUtils
import com.cysanex.bank.components.button.ButtonLoader

/**
 * Lets the user enter the internet identifier during enrollment.
 */
class UserIdFragment : WorkflowFragment() {

    /**
     * The host activity callback.
     */
    private lateinit var callback: Callback

    /**
     * Layout inflated by WorkflowFragment; every ViewIds lookup below expects it.
     */
    override val layoutId: Int
        get() = R.layout.fragment_enrollment_user_id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFilterTag()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The host activity must implement Callback, or attaching fails with an
            // IllegalArgumentException naming the interface.
            callback = context as Callback
        } catch (ex: ClassCastException) {
            throw IllegalArgumentException(getString(R.string.illegal_argument_exception_instance, "UserIdFragment.Callback"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup must come before restore so that the restored setText runs through the filters and
        // fires the watcher. That watcher can re-enable the continue button that setup disabled.
        setupInternetIdField()
        restoreInternetId()
        // Passes the step-one title resource to the host through onStepError.
        callback.onStepError(R.string.enrollment_step1_title)
        callback.onEnabledToggled(true)
    }

    // Intentionally empty.
    private fun resetState() {
    }

    private fun setupInternetIdField() {
        val editText = requireView().findViewById<AppCompatEditText>(ViewIds.internetId)

        editText.addTextChangedListener(object : EmptyTextWatcher() {
            /**
             * Enables the continue button once the identifier has its full length.
             */
            override fun afterTextChanged(s: Editable) {
                // LengthFilter(11) caps the text, so this is true only at exactly 11 characters.
                requireView().findViewById<ButtonLoader>(ViewIds.userNameContinueButton).isEnabled = s.length >= 11
            }
        })

        // Filters run in order, so AllCaps uppercases input before the regex filter checks it.
        // Typing "a" becomes "A" and is kept, while pasting "ab-1" becomes "AB-1" and is dropped
        // whole because of the hyphen.
        editText.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(11), InputFilter.AllCaps(),
            InputFilter { source, start, end, dest, dstart, dend ->
                uppercaseDigitsFilter(source, start, end, dest, dstart, dend)
            }
        )

        editText.requestFocus()
        KeyboardUtils.showKeyboard(activity as Context, editText)

        requireView().findViewById<AppCompatCheckBox>(ViewIds.saveInternetId).setOnClickListener {
            // Only a change to checked is tagged; unchecking sends no event.
            if(requireView().findViewById<AppCompatCheckBox>(ViewIds.saveInternetId).isChecked){
                trackIdCheck()
            }
        }

        requireView().findViewById<TextView>(ViewIds.findIdLink).setOnClickListener {
            resetState()
            callback.onFindIdRequested()
        }

        requireView().findViewById<TextView>(ViewIds.clientSpaceCreatedLink).setOnClickListener {
            trackConnectAccount()
            callback.onClientSpaceRequested()

        }

        this.requireView().findViewById<ButtonLoader>(ViewIds.userNameContinueButton).run {
            // Starts disabled until the watcher sees a full-length identifier.
            isEnabled = false

            setOnClickListener {
                trackContinue()
                // Submitting happens before goPrevious so the host holds the values when the
                // workflow moves.
                submitUserId()
                goPrevious()
                KeyboardUtils.hideKeyboard(context,requireView().findViewById<ConstraintLayout>(ViewIds.userIdRootView))

            }
        }
    }

    private fun trackIdCheck() {
        setActionTag(IdCheckTagger.instance)
    }

    private fun trackConnectAccount() {
        setActionTag(ConnectAccountTagger.instance)
    }

    private fun trackContinue() {
        setActionTag(ContinueTagger.instance)

    }
    /**
     * Each tagger is an ActionTagData receiver passed to setActionTag, and its companion holds one
     * shared instance.
     */
    class ContinueTagger : (ActionTagData) -> Unit {

        override fun invoke(tag :ActionTagData) {

            with(tag){

                eventCategory = "enrolement"
                eventAction = "continuer"
                eventLabel = "enrolement id"
            }
        }

        companion object {
            val instance = ContinueTagger()
        }
    }

    private fun uppercaseDigitsFilter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Returning null keeps the input and returning "" discards the whole inserted chunk. An
        // empty source, as in a deletion, matches the starred pattern and is kept.
        return if ("[A-Z0-9]*".toRegex().matches(source!!)) {
            null
        } else ""
    }

    /**
     * Saves the user-identifier internally.
     */
    private fun submitUserId() {
        // The raw field text is stored as-is, without trimming.
        callback.setUserId(requireView().findViewById<AppCompatEditText>(ViewIds.internetId).text.toString())
        callback.setSaveIdChecked(requireView().findViewById<AppCompatCheckBox>(ViewIds.saveInternetId).isChecked)
    }

    private fun restoreInternetId() {
        val internetId = callback
            .getUsername()
        requireView().findViewById<AppCompatEditText>(com.cysanex.bank.ViewIds.internetId).setText(internetId)

        // The checkbox is restored from the host's remember-me flag, not from saved instance
        // state.
        requireView().findViewById<AppCompatCheckBox>(com.cysanex.bank.ViewIds.saveInternetId).isChecked =
            callback.isRememberMe()
    }

    /**
     * The host activity callback for [UserIdFragment].
     */
    interface Callback : ToggleListener {

        fun setUserId(userId: String?)
        fun onStepError(errorResId: Int)


        fun setSaveIdChecked(save: Boolean)


        /**
         * Notifies the host Activity that the find-my-id button has been clicked.
         */
        fun onFindIdRequested()

        /**
         * Notifies the host Activity that the "i-already-created-my-client-space" button
         * has been clicked.
         */
        fun onClientSpaceRequested()


        fun getUsername(): String?

        fun isRememberMe(): Boolean
    }
    /**
     * Tags the opt-in event sent when the save-identifier box becomes checked.
     */
    class IdCheckTagger : (ActionTagData) -> Unit {

        override fun invoke(tag :ActionTagData) {

            with(tag){

                eventCategory = "enrolement"
                eventAction = "optin"
                eventLabel = "id check"
            }
        }

        companion object {
            val instance = IdCheckTagger()
        }
    }
    /**
     * Sets only category and action and leaves eventLabel unset.
     */
    class ConnectAccountTagger : (ActionTagData) -> Unit {

        override fun invoke(tag :ActionTagData) {

            with(tag){

                eventCategory = "enrolement"
                eventAction = "connect account"
            }
        }

        companion object {
            val instance = ConnectAccountTagger()
        }
    }
    companion object {

        /**
         * Creates a new instance of [UserIdFragment].
         *
         * @return a new instance;
         */
        fun newInstance(): UserIdFragment {
            return UserIdFragment()
        }
    }

}
