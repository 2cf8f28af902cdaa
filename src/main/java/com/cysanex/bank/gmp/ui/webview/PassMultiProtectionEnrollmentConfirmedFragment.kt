/*
 * Shows the confirmed-enrollment layout, with no menu, and wires its client-space button to close
 * the hosting activity with its enrollment result.
 */
package com.cysanex.bank.gmp.ui.webview

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.fragment.BehaviorFragment

class PassMultiProtectionEnrollmentConfirmedFragment : BehaviorFragment(){
    override val layoutId: Int
        get() = R.layout.fragment_pass_multi_protection_confirmed_enrollment
    override val menuId: Int?
        get() = null
    fun onClientSpaceClick(view: View) {
        // The cast requires PassMultiProtectionEnrollmentConfirmedActivity as host, and any other
        // host throws ClassCastException on click.
        val parent = activity
        (parent as PassMultiProtectionEnrollmentConfirmedActivity).finishEnrollment()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button is found through ViewIds, and the cast fails if that id is not a Button.
        val btn = requireView().findViewById(ViewIds.button_client_space) as Button
        btn.setOnClickListener{ onClientSpaceClick(it) }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
