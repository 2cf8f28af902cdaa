/*
 * Shows a reference text that the host activity supplies. onAttach binds the host as
 * ReferenceProvider, and onViewCreated fills the text view once. The host can call
 * showReferenceText again to refresh it.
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
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.paymentcard.callback.ReferenceProvider

class ReferenceFragment : Fragment() {

    companion object {
        fun newInstance() = ReferenceFragment()
    }

    lateinit var listener: ReferenceProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.obstruct_card_inactive_reference_fgmt, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host context must implement ReferenceProvider; otherwise attaching throws a
        // LocalizedException naming this fragment.
        if (context !is ReferenceProvider) {
            throw LocalizedException(resources.getString(R.string.callback_implementation_missing, ReferenceFragment::class.java.simpleName))
        }
        listener = context

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showReferenceText()
    }

    /**
     * Asks the provider for the text on every call and assigns it as is, null included. Before the
     * view exists or after it is destroyed, the call does nothing.
     */
    fun showReferenceText() {
        val cardReferenceText: CustomFontTextView? = view?.findViewById(ViewIds.obstruct_card_inactive_reference_fgmt_reference_text)
        cardReferenceText?.let {
            it.text = listener.getReferenceText()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
