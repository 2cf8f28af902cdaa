// Stand-in for missing classes of the bot-protection SDK (com.evreren.mobile_sdk.doctor_app.ui):
// the pages of the doctor screen that the states show (SdkReadyFragment, NativeCheckFragment,
// WebViewCheckFragment, WaitingFragment, ResultFragment). Each shows a title, a text and the two
// buttons of the current state (their labels follow its primary and secondary actions), reported
// to the registered DoctorEventListener; the result page shows the summary and can save or share it.
package com.evreren.mobile_sdk.doctor_app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.evreren.mobile_sdk.R
import com.evreren.mobile_sdk.doctor_app.DoctorManager
import com.evreren.mobile_sdk.doctor_app.state.StateAction

open class DoctorStepFragment(@StringRes private val title: Int, @StringRes private val message: Int) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.px_doctor_step_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.doctor_step_title_text_view).setText(title)
        view.findViewById<TextView>(R.id.doctor_step_message_text_view).text = messageText()
        val state = PXDoctorActivity.doctor
        bindAction(view.findViewById(R.id.doctor_step_primary_button), state?.primaryAction()) {
            PXDoctorActivity.listener?.onPrimaryStateAction()
        }
        bindAction(view.findViewById(R.id.doctor_step_secondary_button), state?.secondaryAction()) {
            PXDoctorActivity.listener?.onSecondaryStateAction()
        }
    }

    protected open fun messageText(): CharSequence = getString(message)

    private fun bindAction(button: Button, action: StateAction?, onClick: () -> Unit) {
        if (action == null) {
            button.visibility = View.GONE
            return
        }
        button.setText(when (action) {
            StateAction.TOGGLE_DOCTOR -> R.string.px_doctor_action_toggle
            StateAction.NEXT_STATE -> R.string.px_doctor_action_next
            StateAction.EXIT_APP -> R.string.px_doctor_action_exit
        })
        button.setOnClickListener { onClick() }
    }
}

class SdkReadyFragment : DoctorStepFragment(R.string.px_doctor_ready_title, R.string.px_doctor_ready_message)

class NativeCheckFragment : DoctorStepFragment(R.string.px_doctor_native_title, R.string.px_doctor_native_message)

class WebViewCheckFragment : DoctorStepFragment(R.string.px_doctor_web_view_title, R.string.px_doctor_web_view_message)

class WaitingFragment : DoctorStepFragment(R.string.px_doctor_waiting_title, R.string.px_doctor_waiting_message)

class ResultFragment : DoctorStepFragment(R.string.px_doctor_result_title, R.string.px_doctor_result_message) {

    override fun messageText(): CharSequence =
        DoctorManager.instance?.summary?.toJson()?.toString(2) ?: super.messageText()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = DoctorManager.instance ?: return
        view.findViewById<Button>(R.id.doctor_step_save_button).apply {
            visibility = View.VISIBLE
            setOnClickListener { manager.saveCurrentSummary() }
        }
        view.findViewById<Button>(R.id.doctor_step_share_button).apply {
            visibility = View.VISIBLE
            setOnClickListener { manager.shareSummary() }
        }
    }
}
