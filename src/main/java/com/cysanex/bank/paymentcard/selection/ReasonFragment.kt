/*
 * Lets the user pick why a card is obstructed from a radio group and reports the pick to the host
 * activity. onAttach binds the host as ObstructionReasonListener, onActivityCreated maps checked
 * radio ids to reasons, and clearReasonSelection resets the group.
 */
package com.cysanex.bank.paymentcard.selection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.dto.ObstructionReason
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.paymentcard.callback.ObstructionReasonListener

class ReasonFragment : Fragment() {

    companion object {
        fun newInstance() = ReasonFragment()
    }

    lateinit var listener: ObstructionReasonListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.obstruct_card_active_detail_fgmt, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host context must implement ObstructionReasonListener, or attaching throws a
        // LocalizedException naming this fragment.
        if (context !is ObstructionReasonListener) {
            throw LocalizedException(resources.getString(R.string.callback_implementation_missing, ReasonFragment::class.java.simpleName))
        }
        listener = context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.findViewById<RadioGroup>(ViewIds.reason_radio_button).setOnCheckedChangeListener { radioGroup, buttonId ->
            val reason = when (buttonId) {
                R.id.radio_theft -> ObstructionReason.THEFT
                R.id.radio_fraud -> ObstructionReason.FRAUD
                R.id.radio_loss -> ObstructionReason.LOSS
                else -> null
            }

            reason?.let {
                listener.onReasonSelected(it)
            }
        }
    }

    /**
     * The host is not notified of the reset, because the -1 callback maps to null.
     */
    fun clearReasonSelection() {
        view?.findViewById<RadioGroup>(ViewIds.reason_radio_button)?.clearCheck()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
