/*
 * Collects first and last names, validates them, and saves them to a host that implements
 * Callback. onAttach keeps the host as both the callback and parentContext, which is used later to
 * hide the keyboard. onViewCreated installs focus, editor-action, filter and text-change
 * listeners, then fills both fields from the host. Every edit, focus loss and resume recomputes
 * whether continue is enabled from isValidName on both fields. The analytics process and category
 * depend on which activity hosts the fragment. Continue saves both names through the callback and
 * then calls goPrevious.
 */
package com.cysanex.bank.enrollment.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.ScreenTagData
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.analytics.setFilterTag
import com.cysanex.bank.common.core.EmptyTextWatcher
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.utils.isUatEnvironment
import com.cysanex.bank.common.utils.KeyboardUtils
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.enrollment.forgottenid.ForgottenIdActivity
import com.cysanex.bank.enrollment.signup.EnrollmentActivity
import com.google.android.material.textfield.TextInputLayout

/**
 * Lets the user enter or correct their first and last names.
 */
open class UserNamesFragment : WorkflowFragment() {

    /**
     * The personal-data callback.
     */
    lateinit var callback: Callback

    override val layoutId: Int
        get() = R.layout.fragment_enrollment_user_names
    private lateinit var parentContext : Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user process comes from the host activity type, and any activity other than the
        // enrollment and forgotten-id ones counts as FORGOTTEN_CODE.
        setFilterTag(
            { userProcess = with(activity){
                when(this){

                    is EnrollmentActivity ->ScreenTagData.UserProcess.ENROLLMENT
                    is ForgottenIdActivity -> ScreenTagData.UserProcess.FORGOTTEN_ID
                    else ->ScreenTagData.UserProcess.FORGOTTEN_CODE
                }
            } })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            callback = context as Callback
            // Kept so the focus and editor listeners can hide the keyboard without looking up the
            // activity again.
            parentContext = context

        } catch (ex: ClassCastException) {
            throw IllegalArgumentException(
                getString(
                    R.string.illegal_argument_exception_instance,
                    "UserNamesFragment.Callback"
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFields()
        // Runs after setupFields so the restored text passes through the filters and the text
        // watchers update the button.
        populateNames()
        callback.onEnabledToggled(true)
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluates the button on each resume, since the field contents may have changed while
        // paused.
        updateContinueButton()

        // The title is shown only when the host supplies a resource; on null, the layout's own
        // visibility stays.
        callback.getTitleRes()?.let {
            requireView().findViewById<TextView>(ViewIds.namesTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.namesTitle).setText(it)
        }


    }

    fun setupFields() {
        val lastNameEditText =requireView().findViewById<AppCompatEditText>(com.cysanex.bank.ViewIds.lastName)
        lastNameEditText.run{

            // Losing focus shows the error if the name is invalid; gaining focus clears it. On
            // focus, the keyboard action becomes DONE when a first name already exists and NEXT
            // otherwise.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    if (!isValidName(this.text.toString())) {
                        requireView().findViewById<TextInputLayout>(ViewIds.lastNameInputLayout).apply {
                            error = getString(R.string.enrollment_bad_lastname_error)
                        }
                    }
                    updateContinueButton()
                } else {
                    requireView().findViewById<TextInputLayout>(ViewIds.lastNameInputLayout).apply {
                        error = null
                    }
                    imeOptions =
                        if (requireView().findViewById<AppCompatEditText>(ViewIds.firstName).text?.isNotEmpty() == true) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
                }
            }

            // The 32-character cap matches the {0,32} bound in isValidName.
            filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(32),
                InputFilter { source, start, end, dest, dstart, dend ->
                    letterOnlyFilter(
                        source,
                        start,
                        end,
                        dest,
                        dstart,
                        dend
                    )
                }
            )

            // Handles NEXT and DONE only when the first name is non-blank, by dropping focus onto
            // the root view. Returning false otherwise lets the default action move focus,
            // typically to the first-name field.
            setOnEditorActionListener { v, actionId, _ ->
                if (listOf(EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE).contains(actionId) && requireView().findViewById<AppCompatEditText>(
                        ViewIds.firstName).text?.isNotBlank() == true) {
                    // Clearing focus on all the fields.
                    KeyboardUtils.hideKeyboard(parentContext,requireView().findViewById<AppCompatEditText>(ViewIds.lastName))
                    requireView().findViewById<TextInputLayout>(ViewIds.lastNameInputLayout).clearFocus()
                    requireView().findViewById<TextInputLayout>(ViewIds.firstNameInputLayout).clearFocus()
                    requireView().findViewById<ConstraintLayout>(ViewIds.userNamesRootView).requestFocus()
                    return@setOnEditorActionListener true
                }
                false
            }
            addTextChangedListener(object : EmptyTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    updateContinueButton()
                }
            })

            // The last-name field takes initial focus and opens the keyboard.
            requestFocus()
            activity?.let {
                KeyboardUtils.showKeyboard(it,this)
            }
        }

        requireView().findViewById<AppCompatEditText>(ViewIds.firstName).run {

            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    if (!isValidName(this.text.toString())) {
                        requireView().findViewById<TextInputLayout>(ViewIds.firstNameInputLayout).apply {
                            error = getString(R.string.enrollment_bad_firstname_error)
                        }
                    }
                    updateContinueButton()
                    // On focus loss, the keyboard is hidden as well as validated, unlike in the
                    // last-name field.
                    KeyboardUtils.hideKeyboard(parentContext,requireView().findViewById<AppCompatEditText>(ViewIds.firstName))
                } else {
                    requireView().findViewById<TextInputLayout>(ViewIds.firstNameInputLayout).apply {
                        error = null
                    }
                }
            }
            // DONE moves focus to the root, which triggers the focus-loss validation above.
            setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clearFocus()
                    requireView().findViewById<ConstraintLayout>(ViewIds.userNamesRootView).requestFocus()
                    return@setOnEditorActionListener true
                }
                false
            }

            filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(32),
                InputFilter { source, start, end, dest, dstart, dend ->
                    firstNameLetterFilter(
                        source,
                        start,
                        end,
                        dest,
                        dstart,
                        dend
                    )
                }
            )
            addTextChangedListener(object : EmptyTextWatcher() {

                override fun afterTextChanged(s: Editable) {
                    updateContinueButton()
                }
            })
        }
        requireView().findViewById<ButtonLoader>(ViewIds.userNameContinueButton).setOnClickListener { v ->
            trackContinue()
            // Names are saved before goPrevious so the host holds them when the workflow moves on.
            saveNames()
            goPrevious()

        }
    }

    private fun trackContinue() {
        setActionTag({
            // The event category follows the same activity-type switch used for the screen's user
            // process.
            eventCategory = with(activity){
                when(this){

                    is EnrollmentActivity ->"enrolement"
                    is ForgottenIdActivity ->"recuperation ID"
                    else ->"recuperation CODE"
                }
            }
            eventAction = "continuer"
        })
    }

    private fun letterOnlyFilter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Allows hyphen, apostrophe, whitespace, ASCII letters and code points U+00C0 through
        // U+017F. A chunk with any other character is replaced by "", and null keeps it.
        return if ("[-'A-Za-z\\u00C0-\\u017F\\s]*".toRegex().matches(source!!)) {
            null
        } else ""
    }

    private fun firstNameLetterFilter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Same pattern as letterOnlyFilter, applied to the first-name field.
        return if ("[-'A-Za-z\\u00C0-\\u017F\\s]*".toRegex().matches(source!!)) {
            null
        } else ""
    }

    /**
     * Populates both first and last name from the state data.
     */
    private fun populateNames() {
        requireView().findViewById<AppCompatEditText>(ViewIds.firstName)
            .setText((callback.getFirstName()))
        requireView().findViewById<AppCompatEditText>(ViewIds.lastName)
            .setText((callback.getLastName()))
    }

    /**
     * Checks if the provided name is valid or not. Criteria is documented
     * and available in the specifications document.
     *
     * @param name a string provided by the user for either first or last name.
     * @return true if the name is acceptable, false otherwise.
     */
    private fun isValidName(name: String): Boolean {
        // This is the number of extra repeats the lookahead rejects. Outside UAT, 2 rejects three
        // identical ASCII letters in a row: "Anna" passes and "Annna" fails. In UAT, four in a row
        // fail.
        val repeatedCharLength = if (isUatEnvironment()) 3 else 2
        val regex = "^(?!.*([a-zA-Z])\\1{$repeatedCharLength,})[-'A-Za-z\\u00C0-\\u017F\\s]{0,32}$"
        // Leading and trailing spaces don't count toward the two-character minimum, so " A " is
        // invalid. The untrimmed text must still fit the regex's 32-character limit.
        val valid = name.trim().length >= 2
        return name.matches(regex.toRegex()) && valid
    }

    /**
     * Enables the continue button if both first and last names are valid
     * according to local criteria.
     */
    private fun updateContinueButton() {
        // Continue needs both names valid; an empty field fails the length check.
        requireView().findViewById<ButtonLoader>(ViewIds.userNameContinueButton).isEnabled =
            isValidName(requireView().findViewById<AppCompatEditText>(ViewIds.firstName).text.toString()) &&
                    isValidName((requireView().findViewById<AppCompatEditText>(ViewIds.lastName).text.toString()))
    }

    /**
     * Persists the revised names into the state.
     */
    private fun saveNames() {
        // Raw text is saved without trimming.
        callback.setFirstName(requireView().findViewById<AppCompatEditText>(ViewIds.firstName).text.toString())
        callback.setLastName(requireView().findViewById<AppCompatEditText>(ViewIds.lastName).text.toString())
    }

    /**
     * The Callback for [UserNamesFragment].
     */
    interface Callback {


        fun setFirstName(firstName: String?)
        fun setLastName(lastName: String?)

        /**
         * The fragment calls this with true once the view is ready.
         */
        fun onEnabledToggled(enabled : Boolean)

        /**
         * Null means no title override for this screen.
         */
        fun getTitleRes(): Int?
        fun getFirstName():String?
        fun getLastName():String?

    }

    companion object {

        /**
         * Creates a new instance of [UserNamesFragment].
         *
         * @return a new instance.
         */
        fun newInstance(): UserNamesFragment {
            return UserNamesFragment()
        }
    }
}
