/*
 * Collects an email address and an opt-in choice, and enables continue only while the address
 * passes a chain of format checks and matches neither of two banned lists loaded from asset files.
 * Every edit clears the field error and re-runs validation; losing focus shows the error when the
 * address is invalid and hides the keyboard. Stored values are restored once, after the listeners
 * are bound, and continue writes the address and checkbox state to the host's Callback before
 * calling goPrevious.
 */
package com.cysanex.bank.enrollment.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.sendScreenTag
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.common.core.EmptyTextWatcher
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.utils.FileUtils
import com.cysanex.bank.common.utils.KeyboardUtils
import com.cysanex.bank.components.button.ButtonLoader
import com.google.android.material.textfield.TextInputLayout

/**
 * Enrollment step collecting the user's email address and opt-in choice
 */
class UserEmailFragment : WorkflowFragment() {

	private lateinit var callback: Callback

	private val bannedDomainsFileName = "banned_domains.txt"
	private val bannedPrefixesFileName = "banned_prefixes.txt"

	/**
	 * Both lists are read when the fragment object is constructed, not at attach or view time;
	 * entries are matched as whole strings.
	 */
	private val bannedDomains = FileUtils.readAssetLines(bannedDomainsFileName)

	private val bannedPrefixes = FileUtils.readAssetLines(bannedPrefixesFileName)

	/**
	 * Handles focus on/off change of email field.
	 * Displays error of email field text is incorrect when focus is lost.
	 */
	private fun onEmailFocusChange(editText: AppCompatEditText, view: View, hasFocus: Boolean) {
		// Focus gain does nothing here; validation and error display happen only when focus leaves
		// the field.
		if (!hasFocus) {
			val valid = isEmailValid(editText.text.toString())
			if (!valid) {
				val emailLayout = requireView().findViewById<TextInputLayout>(ViewIds.enrollmentEmailInputLayout)
				emailLayout.error = getString(R.string.enrollment_bad_email_error)
			}
			setContinueEnabled(valid)
			val inputManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			inputManager?.hideSoftInputFromWindow(editText.windowToken, 0)
		}
	}

	private fun onContinueClick(continueButton: ButtonLoader, view: View) {
		continueButton.setActionTag {
			eventCategory = "enrolement"
			eventAction = "continuer"
		}
		saveFields()
		goPrevious()
	}

	private fun onOptinClick(view: View) {
		val checkBoxEmailOptin = requireView().findViewById<AppCompatCheckBox>(ViewIds.enrollmentEmailOption)
		// The click fires after the checkbox toggles, so the opt-in event is tagged only when the
		// box has just become checked.
		if(checkBoxEmailOptin.isChecked) {
			setActionTag {
				eventCategory = "enrolement"
				eventAction = "optin"
				eventLabel = "com groupe"
			}
		}
	}

	private fun isDomainValid(email: String): Boolean {
		// Splits the whole address, not just the domain, on hyphens; with no hyphen there is
		// nothing to check.
		val split = email.split("-")
		if (split.size < 2) {
			return true
		}
		return split.all { it.firstOrNull() != '.' && it.lastOrNull() != '.' }
	}

	private fun isEmailFormatValid(email: String): Boolean {
		// Requires exactly one "@" and no dot or hyphen at the end of the local part or at the
		// start of the domain.
		val noDotAroundAt = email.split("@").size == 2
				&& email.split("@")[0].last() != '.'
				&& email.split("@")[1].first() != '.'

		val noHyphenAroundAt = email.split("@").size == 2
				&& email.split("@")[0].last() != '-'
				&& email.split("@")[1].first() != '-'

		return noDotAroundAt && noHyphenAroundAt
	}

	private fun isEmailValid(email: String): Boolean {
		val emailPattern = "^[\\w.-]+@" + "([a-zA-Z]+\\.)+" + "[a-zA-Z]{2,}$"
		return Regex(emailPattern).matches(email)
				&& !email.contains("..")
				&& email.length >= 8
				&& email.isNotEmpty()
				&& email.first() != '.'
				&& isEmailFormatValid(email)
				&& isDomainValid(email)
				&& !isBannedDomain(email)
				&& !hasBannedPrefix(email)
	}

	private fun isBannedDomain(email: String): Boolean {
		val split = email.split("@")
		return split.size >= 2 && bannedDomains.contains(split[1])
	}

	private fun hasBannedPrefix(email: String): Boolean {
		val split = email.split("@")
		// Compares the full local part against the prefix list exactly, not as a startsWith test.
		return split.size >= 2 && bannedPrefixes.contains(split[0])
	}

	private fun setContinueEnabled(value: Boolean) {
		requireView().findViewById<ButtonLoader>(ViewIds.enrollmentEmailContinueButton).isEnabled = value
	}

	private fun saveFields() {
		val emailField = requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentEmail)
		callback.setMail(emailField.text.toString())
		val optInCheckBox = requireView().findViewById<AppCompatCheckBox>(ViewIds.enrollmentEmailOption)
		callback.saveOptin(optInCheckBox.isChecked)
	}

	override fun onResume() {
		super.onResume()
		val emailField = requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentEmail)
		setContinueEnabled(isEmailValid(emailField.text.toString()))
		// Passes the step title resource to the host each time the step resumes.
		callback.onStepError(R.string.enrollment_step2_title)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		bindListeners()
		// Listeners are bound first, so the setText in restoreFields fires the watcher, which
		// clears any error and sets the button state from the restored address.
		restoreFields()
	}

	private fun bindListeners() {
		val emailField = requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentEmail).apply {
			setOnFocusChangeListener { view, hasFocus -> onEmailFocusChange(this, view, hasFocus) }
			addTextChangedListener(object : EmptyTextWatcher() {
				override fun afterTextChanged(s: Editable) {
					// Any edit removes the error shown on focus loss; it reappears only if the
					// field loses focus while still invalid.
					requireView().findViewById<TextInputLayout>(ViewIds.enrollmentEmailInputLayout).error = null
					setContinueEnabled(isEmailValid(this@apply.text.toString()))
				}
			})
			// Caps input at 49 characters; assigning the array replaces any filters the field
			// already had.
			filters = arrayOf(InputFilter.LengthFilter(49))
			requestFocus()
			KeyboardUtils.showKeyboard(requireActivity(), this)
		}

		requireView().findViewById<ButtonLoader>(ViewIds.enrollmentEmailContinueButton).apply {
			setOnClickListener {onContinueClick(this, it)}
		}

		requireView().findViewById<AppCompatCheckBox>(ViewIds.enrollmentEmailOption).apply {
			setOnClickListener(::onOptinClick)
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The host must implement Callback; attaching to any other context throws
		// IllegalArgumentException.
		callback = context as? Callback ?: throw IllegalArgumentException(
			getString(
				R.string.illegal_argument_exception_instance,
				"UserEmailFragment.Callback"
			)
		)
	}

	override val layoutId: Int
		get() = R.layout.fragment_enrollment_user_email

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		sendScreenTag()
	}

	private fun restoreFields() {
		val emailField = requireView().findViewById<AppCompatEditText>(ViewIds.enrollmentEmail)
		emailField.setText(callback.getEmail())
		val optin = requireView().findViewById<AppCompatCheckBox>(ViewIds.enrollmentEmailOption)
		// The checkbox starts from isEmailRequired, and saveFields later stores its state through
		// saveOptin.
		optin.isChecked = callback.isEmailRequired()
	}

	interface Callback {
		fun setMail(mail: String?)
		fun getEmail(): String?
		fun saveOptin(optin: Boolean)
		fun isEmailRequired(): Boolean
		fun onStepError(@StringRes stringRes: Int)
	}

	companion object {
		fun newInstance(): UserEmailFragment {
			return UserEmailFragment()
		}
	}
}
