/*
 * Collects a birth date and a two-digit birth department, and keeps the continue button enabled
 * only while both fields pass validation. The date field gets a text watcher that inserts and
 * removes slashes as the user types, and filters that allow only digits and slashes, up to ten
 * characters. Focus, editor-action and text-change listeners recompute the button state and show
 * or clear field errors. Values are read from the host's Callback on every resume and written back
 * on continue, and for enrollment hosts a connectivity check runs before goPrevious is called.
 */
package com.cysanex.bank.enrollment.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.ScreenTagData
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.analytics.setFilterTag
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.core.EmptyTextWatcher
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.exception.AirplaneModeException
import com.cysanex.bank.common.exception.NetworkCoverageException
import com.cysanex.bank.common.utils.DateUtils
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.common.utils.KeyboardUtils
import com.cysanex.bank.common.utils.NetworkChecker
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.enrollment.forgottenid.ForgottenIdActivity
import com.cysanex.bank.enrollment.signup.EnrollmentActivity
import com.google.android.material.textfield.TextInputLayout
import java.util.Date

/**
 * Enrollment step collecting the user's birth date and birth department
 */
class UserBirthFragment : WorkflowFragment() {
    /**
     * Set in onAttach from the host context, so it is only usable once the fragment is attached.
     */
    private lateinit var callback: Callback
    private val birthDateWatcher = BirthDateTextWatcher()

    /**
     * Auto-formats the date: a slash is appended when the text reaches length 2 or 5, which gives
     * a 2/2/4 digit layout that fits the ten-character length filter.
     */
    private inner class BirthDateTextWatcher : EmptyTextWatcher() {
        // Captured in beforeTextChanged so that onTextChanged can compare the text before and
        // after an edit.
        var wasSlashAtEnd = false
        var isDeleting = false

        fun appendSlashIfNeeded(s: Editable) {
            if (s.length == 2 || s.length == 5) {
                s.append("/")
            }
        }

        // Edits the watcher makes itself (append, clear) re-enter these callbacks, so this flag is
        // recomputed for each nested change.
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            wasSlashAtEnd = charSequence.isNotEmpty() && charSequence.last() == '/'
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            val endsWithSlash = charSequence.isNotEmpty() && charSequence.last() == '/'
            // This check keeps a digit typed after a slash from counting as a deletion: "12/" to
            // "12/3" had a trailing slash before, but the slash is now second to last, so
            // isDeleting stays false.
            val secondLastSlash = charSequence.isNotEmpty() && charSequence.length >= 2 && charSequence[charSequence.length - 2] == '/'
            // True only when a trailing slash has just been removed, for example backspace turning
            // "12/" into "12".
            isDeleting = wasSlashAtEnd && !endsWithSlash && !secondLastSlash
        }

        override fun afterTextChanged(s: Editable) {
            if (isDeleting) {
                // Also drops the digit before the removed slash, so "12/" becomes "1"; otherwise
                // the length-2 rule would add the slash straight back.
                val shortened = s.dropLast(1)
                s.clear()
                s.append(shortened)
            } else {
                appendSlashIfNeeded(s)
            }
            // Runs after every edit, including the nested ones, so the button state always
            // reflects the final text.
            setContinueEnabled(isDepartmentValid() && isBirthDateValid())
        }
    }

    /**
     * Errors appear only when focus is lost; regaining focus clears them and disables continue
     * until a later edit or the Done action re-evaluates both fields.
     */
    private fun onBirthDateFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            if (!isBirthDateValid()) {
                val birthDateLayout = requireView().findViewById<TextInputLayout>(ViewIds.enrollmentBirthDateInputLayout)
                birthDateLayout.error = getString(R.string.enrollment_bad_birth_date_error)
            }
        } else {
            val birthDateLayout = requireView().findViewById<TextInputLayout>(ViewIds.enrollmentBirthDateInputLayout)
            birthDateLayout.isErrorEnabled = false
            birthDateLayout.error = null
            setContinueEnabled(false)
        }
    }
    /**
     * Returning null keeps the inserted text and returning "" rejects it; the whole inserted chunk
     * is dropped if any character is not a digit or slash, so a pasted "12-05" adds nothing.
     */
    private fun filterBirthDateInput(source: CharSequence, start: Int, end: Int, spanned: Spanned, dStart: Int, dEnd: Int): CharSequence? {
        val regex = Regex("[0-9/]*")
        return if (source.matches(regex)) {
            null // null means source is unchanged, thus valid
        } else {
            "" // "" means invalid, does not change content
        }
    }

    private fun onDepartmentFocusChange(editText: AppCompatEditText, view: View, hasFocus: Boolean) {
        if (!hasFocus) {// error on focus lost shows error message
            if (!isDepartmentValid()) {
                val birthDepartmentLayout = requireView().findViewById<TextInputLayout>(ViewIds.enrollmentBirthDepartmentInputLayout)
                birthDepartmentLayout.error = getString(R.string.enrollment_bad_birth_department_error)
            }
        } else {
            val birthDepartmentLayout = requireView().findViewById<TextInputLayout>(ViewIds.enrollmentBirthDepartmentInputLayout)
            birthDepartmentLayout.isErrorEnabled = false
            birthDepartmentLayout.error = null
            setContinueEnabled(false)
        }

        // The keyboard is hidden whenever the department field loses focus, including when
        // onDepartmentEditorAction clears its focus.
        if (!hasFocus) {
            val inputManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager?.hideSoftInputFromWindow(editText.windowToken, 0)
        }

    }

    /**
     * On Done, clearing focus runs onDepartmentFocusChange, which shows any error and hides the
     * keyboard, before the button state is recomputed.
     */
    private fun onDepartmentEditorAction(view: TextView, id: Int, keyEvent: KeyEvent?): Boolean {
        if (id == EditorInfo.IME_ACTION_DONE) {
            requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentBirthDepartment).clearFocus()
            val validDpt = isDepartmentValid()
            val validDate = isBirthDateValid()
            setContinueEnabled(validDpt && validDate)
        }
        // Returning false leaves the action unconsumed, so the system's default Done handling
        // still runs.
        return false
    }

    private fun onContinueClick(view: View) {
        requireView().findViewById<ButtonLoader>(ViewIds.continueButton).startLoading()
        // Fields are saved before the connectivity check, so the host receives them even when the
        // banner is shown.
        saveFields()
        trackContinueClick()
        val activity = activity
        if (activity is BaseActivity) {
            try {
                if (activity is EnrollmentActivity) {
                    // Only enrollment hosts are checked for connectivity; other BaseActivity hosts
                    // go straight to goPrevious.
                    NetworkChecker.throwIfOffline()
                }
                goPrevious()
            } catch (e: NetworkCoverageException) {
                // Both exceptions show the same banner and stop the loader that onContinueClick
                // started.
                showConnectionError(activity)
            } catch (e: AirplaneModeException) {
                showConnectionError(activity)
            }
        }
    }

    private fun onHelpClick(view: View) {
        DialogHelper.showTitledAlert(
            activity,
            resources.getString(R.string.birth_dept_popin_title),
            resources.getString(R.string.birth_dept_popin_message),
            R.string.btn_dialog_close
        )
    }

    private fun trackContinueClick() {
        setActionTag {
            // A null activity falls through to the else branch, the same as any other host type.
            eventCategory = activity.let {
                when (it) {
                    is EnrollmentActivity -> "enrolement"
                    is ForgottenIdActivity -> "recuperation ID"
                    else -> "recuperation CODE"
                }
            }
            eventAction = "continuer"
            // Only enrollment hosts get an event label; the other flows send the category and
            // action alone.
            if (activity is EnrollmentActivity) {
                eventLabel = "continuer enrolement DOB"
            }
        }

    }

    /**
     * Runs before super.onDestroyView so requireView still returns the view whose fields give the
     * window tokens.
     */
    override fun onDestroyView() {
        val inputMethodManager = (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        inputMethodManager.hideSoftInputFromWindow(
                requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentBirthDate).windowToken, 0)

        inputMethodManager.hideSoftInputFromWindow(
                requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentBirthDepartment).windowToken, 0)

        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement Callback; any other context fails attachment with an
        // IllegalArgumentException.
        callback = context as? Callback ?: throw IllegalArgumentException(getString(
                R.string.illegal_argument_exception_instance,
                "UserBirthFragment.Callback"))
    }

    override fun onResume() {
        super.onResume()
        // Restoring on every resume overwrites whatever is in the fields with the Callback values;
        // setText also fires the text watchers, so the date gets auto-slash handling.
        restoreFields()
        setContinueEnabled(isDepartmentValid() && isBirthDateValid())
    }

    private fun restoreFields() {
        val birthDateField = requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentBirthDate)
        birthDateField.setText(DateUtils.formatSlashDate(callback.getBirthDate()))
        val departmentField = requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentBirthDepartment)
        departmentField.setText(callback.getDepartment())
    }

    private fun showConnectionError(activity: BaseActivity) {
        activity.alertDelegate.showTopBannerRes(R.string.banner_no_connexion)
        requireView().findViewById<ButtonLoader>(ViewIds.continueButton).stopLoading()
    }

    private fun isBirthDateValid(): Boolean {
        val birthDate =
            requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentBirthDate).text.toString()
        return DateUtils.isValidSlashDate(birthDate)
    }

    /**
     * Requires exactly two digits, not both zero: "07" passes, while "7", "00" and "2A" fail.
     */
    private fun isDepartmentValid(): Boolean {
        val department = requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentBirthDepartment).text.toString()
        val pattern = Regex("^[0-9]{2}$")
        return !TextUtils.isEmpty(department) &&
                pattern.matches(department) &&
                department.toInt() != 0
    }

    private fun setContinueEnabled(value: Boolean) {
        requireView().findViewById<ButtonLoader>(ViewIds.continueButton).isEnabled = value
    }

    private fun saveFields() {
        // The date string is parsed only here, at continue time; the resulting Date may be null.
        callback.saveBirthDate(DateUtils.parseSlashDate(
            requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentBirthDate).text.toString()))
        callback.saveDepartment(
            requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentBirthDepartment).text.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    private fun bindListeners() {
        val birthDate = requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentBirthDate).apply {
            setOnFocusChangeListener(::onBirthDateFocusChange)
            addTextChangedListener(birthDateWatcher)
            // Assigning filters replaces the field's existing input filters with these two.
            filters = arrayOf(
                    InputFilter.LengthFilter(10),
                    InputFilter(::filterBirthDateInput)
            )
            // The birth date field takes initial focus and opens the keyboard as soon as the view
            // is bound.
            requestFocus()
            KeyboardUtils.showKeyboard(requireActivity(), this)
        }

        val department = requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentBirthDepartment).apply {
            // The lambda passes the field itself, so the handler can hide the keyboard using that
            // field's window token.
            setOnFocusChangeListener { view, hasFocus -> onDepartmentFocusChange(this, view, hasFocus) }
            setOnEditorActionListener(::onDepartmentEditorAction)
            addTextChangedListener(object : EmptyTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    val validDpt = isDepartmentValid()
                    val validDate = isBirthDateValid()
                    setContinueEnabled(validDpt && validDate)
                }
            })
        }

        requireView().findViewById<ButtonLoader>(ViewIds.continueButton).setOnClickListener(::onContinueClick)
        requireView().findViewById<ImageView>(ViewIds.helpIcon).setOnClickListener(::onHelpClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The analytics process tag is chosen from the host activity type, with the same three-way
        // choice as trackContinueClick.
        setFilterTag {
            userProcess = activity.let {
                when (it) {
                    is EnrollmentActivity -> ScreenTagData.UserProcess.ENROLLMENT
                    is ForgottenIdActivity -> ScreenTagData.UserProcess.FORGOTTEN_ID
                    else -> ScreenTagData.UserProcess.FORGOTTEN_CODE
                }
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_enrollment_user_birth

    /**
     * Implemented by the host activity, which stores the values between steps and supplies them
     * when fields are restored.
     */
    interface Callback {
        fun saveBirthDate(date: Date?)
        fun getBirthDate(): Date?
        fun saveDepartment(dpt: String?)
        fun getDepartment(): String?
    }

    companion object {
        fun newInstance(): UserBirthFragment = UserBirthFragment()
    }
}
