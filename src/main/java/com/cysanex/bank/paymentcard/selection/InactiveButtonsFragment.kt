/*
 * Shows the back-to-home and new-card buttons for an inactive card and forwards their clicks to
 * the host activity. onAttach binds the host as listener, then onActivityCreated wires both
 * buttons to it, so the click handlers rely on attach having run first.
 */
package com.cysanex.bank.paymentcard.selection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.view.CustomButton
import com.cysanex.bank.paymentcard.callback.ActiveButtonsListener

class InactiveButtonsFragment : Fragment() {

    companion object {
        fun newInstance() = InactiveButtonsFragment()
    }

    /**
     * Set only in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listener: ActiveButtonsListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.obstruct_card_inactive_buttons_fgmt, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host context must implement ActiveButtonsListener; otherwise attaching fails with a
        // LocalizedException naming this fragment.
        if (context !is ActiveButtonsListener) {
            throw LocalizedException(resources.getString(R.string.callback_implementation_missing, InactiveButtonsFragment::class.java.simpleName))
        }
        listener = context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // view!! relies on onCreateView having returned the inflated layout, which it does.
        val backToHomeButton = view!!.findViewById<CustomButton>(ViewIds.back_to_home_button)
        backToHomeButton.setOnClickListener { listener.onBackToHomeClicked() }
        val newCardButton = view!!.findViewById<CustomButton>(ViewIds.new_card_button)
        newCardButton.setOnClickListener { listener.onNewCardClicked() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
