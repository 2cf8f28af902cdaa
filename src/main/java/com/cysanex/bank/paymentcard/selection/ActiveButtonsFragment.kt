/*
 * Holds the continue button of the active-card flow and lets the host enable, disable or wire it.
 * Each helper finds the button in the current view, so calls made before the view exists or after
 * it is destroyed do nothing.
 */
package com.cysanex.bank.paymentcard.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.view.CustomButton

class ActiveButtonsFragment : Fragment() {

    companion object {
        fun newInstance() = ActiveButtonsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.obstruct_card_active_buttons_fgmt, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The button starts disabled whenever the activity is created or recreated; the host must
        // call enableContinueButton to unlock it.
        disableContinueButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun disableContinueButton() {
        view?.findViewById<CustomButton>(ViewIds.btn_continue)?.isEnabled = false
    }


    fun enableContinueButton() {
        view?.findViewById<CustomButton>(ViewIds.btn_continue)?.isEnabled = true
    }

    fun setContinueClickListener(listener: View.OnClickListener?) {
        view?.findViewById<CustomButton>(ViewIds.btn_continue)?.setOnClickListener(listener)
    }
}
