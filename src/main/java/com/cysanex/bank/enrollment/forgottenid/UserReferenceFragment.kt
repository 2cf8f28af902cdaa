/*
 * Workflow step where the user types a reference, with the hosting activity acting as the
 * Callback. The field is prefilled from getIdentifier, and Continue is enabled only for 11 or 14
 * characters. Continue passes the text to the callback, then moves on with goPrevious when the
 * device is online. When offline it shows a banner and stops the loader. The find-reference link
 * and the step title both go through the callback.
 */
package com.cysanex.bank.enrollment.forgottenid

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.ActionTagData
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.analytics.setPageTag
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.core.EmptyTextWatcher
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.exception.AirplaneModeException
import com.cysanex.bank.common.exception.NetworkCoverageException
import com.cysanex.bank.common.utils.NetworkChecker
import com.cysanex.bank.components.button.ButtonLoader

class UserReferenceFragment : WorkflowFragment() {

    interface Callback {
        fun getIdentifier(): String?

        fun onReferenceSubmitted(referenceId: String?)

        fun onFindReferenceRequested()

        fun onStepError(titleRes: Int)
    }

    /**
     * Assigned in onAttach, which runs before onCreate and onViewCreated, so every later lifecycle
     * method can use it.
     */
    private lateinit var callback: UserReferenceFragment.Callback

    override val layoutId: Int get() = R.layout.fragment_enrollment_user_reference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPageTag(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        restoreReference()
    }

    private fun setupViews() {
        val reference = requireView().findViewById<AppCompatEditText>(ViewIds.reference)
        // Enabled only at exactly 11 or 14 characters; with 12 or 13, for example, the button
        // stays disabled.
        reference.addTextChangedListener(object : EmptyTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                requireView().findViewById<ButtonLoader>(ViewIds.userReferenceContinueButton).isEnabled =
                        s.length == 11 || s.length == 14
            }
        })
        // Caps input at 14, the longer of the two accepted lengths.
        reference.filters = arrayOf(InputFilter.LengthFilter(14))

        val findReferenceLink = requireView().findViewById<TextView>(ViewIds.findReferenceLink)
        findReferenceLink.setOnClickListener(this::onFindReferenceClicked)

        val continueButton = requireView().findViewById<ButtonLoader>(ViewIds.userReferenceContinueButton)
        // restoreReference runs after this, and its setText fires the watcher, so a restored
        // identifier of 11 or 14 characters enables the button again.
        continueButton.isEnabled = false
        continueButton.setOnClickListener { view -> onContinueClicked(continueButton, view) }
    }

    private fun restoreReference() {
        val reference = requireView().findViewById<AppCompatEditText>(ViewIds.reference)
        reference.setText(this.callback.getIdentifier())
    }

    private fun onFindReferenceClicked(view: View) {
        this.trackFindReferenceClick()
        callback.onFindReferenceRequested()
    }

    private fun trackFindReferenceClick() {
        setActionTag(FindIdLinkTag)
    }

    object FindIdLinkTag: (ActionTagData) -> Unit {
        override fun invoke(tag: ActionTagData) { tag.track() }

        private fun ActionTagData.track(){
            eventCategory = "recuperation ID"
            eventAction = "link"
            eventLabel = "find ID"
        }
    }

    private fun onContinueClicked(continueButton: ButtonLoader, view: View) {
        continueButton.startLoading()
        // The reference is handed to the callback before the connectivity check, so the callback
        // gets it even when the device is offline.
        submitReference()

        val activity = activity
        // For a host that is not a BaseActivity, the check and the navigation are both skipped.
        if (activity is BaseActivity) {
            try {
                // Both offline exceptions lead to the same handling: a banner and a stopped
                // loader, so the user can tap again.
                NetworkChecker.throwIfOffline()
                goPrevious()
            } catch (ex: NetworkCoverageException) {
                showNoConnectionError(activity)
            } catch (aex: AirplaneModeException) {
                showNoConnectionError(activity)
            }
        }
    }

    private fun submitReference() {
        val reference = requireView().findViewById<AppCompatEditText>(ViewIds.reference)
        this.callback.onReferenceSubmitted(reference.text.toString())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that does not implement Callback makes onAttach throw
            // IllegalArgumentException with a formatted message naming the interface.
            callback = context as Callback
        } catch (ex: ClassCastException) {
            throw IllegalArgumentException(getString(R.string.illegal_argument_exception_instance,
                    "UserReferenceFragment.Callback"))
        }
    }

    private fun showNoConnectionError(context: BaseActivity) {
        context.alertDelegate.showTopBannerRes(R.string.banner_no_connexion)
        val continueButton = requireView().findViewById<ButtonLoader>(ViewIds.userReferenceContinueButton)
        continueButton.stopLoading()
    }

    override fun onResume() {
        super.onResume()
        // The step title is set again on every resume.
        callback.onStepError(R.string.forgotten_id_title)
    }

    override fun onDestroyView() {
        // The keyboard is hidden through the reference field's window token, which needs the view,
        // so this runs before super.onDestroyView().
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView().findViewById<AppCompatEditText>(ViewIds.reference).windowToken, 0)
        super.onDestroyView()
    }

    companion object {

        fun create(): UserReferenceFragment {
            return UserReferenceFragment()
        }
    }
}
