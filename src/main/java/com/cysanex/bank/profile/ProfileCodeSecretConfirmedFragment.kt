/*
 * Confirmation step of a secret code workflow that works through a Callback the host context must
 * implement. onAttach stores that context as the Callback. onViewCreated then turns off loading,
 * disables the host's control and shows the code from getCode in the subtitle. The continue button
 * calls notifyCurrentStepChanged.
 */
package com.cysanex.bank.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.ext.maskEmail
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.textview.FontTextView

class ProfileCodeSecretConfirmedFragment : WorkflowFragment() {

    interface Callback {
        fun setEnabled(enabled: Boolean)
        fun setLoading(loading: Boolean)
        fun getCode(): String?
    }

    private lateinit var callback: Callback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callback.setLoading(false)
        callback.setEnabled(false)

        requireView().findViewById<ButtonLoader>(ViewIds.buttonContinue).setOnClickListener { notifyCurrentStepChanged() }
        // The code goes through maskEmail before display. A null code puts an empty string into
        // the subtitle.
        requireView().findViewById<FontTextView>(ViewIds.description).text = getString(R.string.code_secret_confirmed_subtitle, callback.getCode()?.maskEmail() ?: "")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must succeed before onViewCreated, which reads the lateinit callback. A context that is
        // not a Callback is rethrown as IllegalArgumentException with the formatted message.
        runCatching { callback = context as Callback }
            .onFailure { throw IllegalArgumentException(getString(R.string.illegal_argument_exception_instance, "Callback")) }
    }

    override val layoutId: Int = R.layout.fragment_profile_code_secret_confirmed
}
