/*
 * Error step of the secret code workflow, with a single close button.
 */
package com.cysanex.bank.profile

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.core.workflow.WorkflowFragment

class ProfileCodeSecretErrorFragment : WorkflowFragment() {

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(ViewIds.button_close).setOnClickListener {
            // Finishes the whole hosting activity, leaving the workflow entirely rather than
            // returning to an earlier step.
            requireActivity().finish()
        }
    }

    override val layoutId: Int = R.layout.profile_code_secret_error_fragment
}
