/*
 * Shows three HTML messages for a finished cancellation. A boolean picks the resiliation or
 * renonciation strings, and the end date goes into the second message. newInstance stores both
 * values in the arguments bundle, and onCreate reads them back, so they survive recreation of the
 * fragment. onViewCreated wires the back button and fills the texts. The button closes the host
 * through GmpResiliationResultActivity.finishWithResult.
 */
package com.cysanex.bank.gmp.ui.resiliationresult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.core.setHtmlText
import com.cysanex.bank.common.core.setHtmlTextWithArg
import com.cysanex.bank.common.view.CustomButton
import com.cysanex.bank.common.view.CustomFontTextView

class ResiliationResultFragment : Fragment() {

    private var resiliation: Boolean = false
    private var dateEnd = ""

    companion object Factory {
        /**
         * The bundle keys are the same strings the activity reads from its intent extras, so both
         * values keep a single naming.
         */
        fun newInstance(resiliation: Boolean, dateEnd: String): ResiliationResultFragment {
            val arguments = Bundle().apply {
                putBoolean("GMP_RESILIATION", resiliation)
                putString("GMP_DATE_RESILIATION", dateEnd)
            }

            return ResiliationResultFragment().apply { setArguments(arguments) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            // getBoolean returns false when the key is absent, which leads to the renonciation
            // messages.
            resiliation = getBoolean("GMP_RESILIATION")
            // A null date leaves dateEnd as "", so message2 gets an empty argument.
            getString("GMP_DATE_RESILIATION")?.let { date -> dateEnd = date }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.gmp_resiliation_result_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set before the texts are filled, and both lookups go through
        // requireView, which is valid here because the view already exists.
        requireView().findViewById<CustomButton>(ViewIds.button1).setOnClickListener { onBackClick(it) }
        updateMessages()
    }

    /**
     * Example: resiliation = true with dateEnd "x" sets textView2 from
     * gmp_resiliation_result_message2 with "x" as its argument, and the other two views get the
     * plain resiliation strings.
     */
    private fun updateMessages() {
        if (!resiliation) {
            requireView().findViewById<CustomFontTextView>(ViewIds.textView1)
                .setHtmlText(R.string.gmp_renonciation_result_message1)
            requireView().findViewById<CustomFontTextView>(ViewIds.textView2)
                .setHtmlTextWithArg(R.string.gmp_renonciation_result_message2, dateEnd)
            requireView().findViewById<CustomFontTextView>(ViewIds.textView3)
                .setHtmlText(R.string.gmp_renonciation_result_message3)
        } else {
            requireView().findViewById<CustomFontTextView>(ViewIds.textView1)
                .setHtmlText(R.string.gmp_resiliation_result_message1)
            requireView().findViewById<CustomFontTextView>(ViewIds.textView2)
                .setHtmlTextWithArg(R.string.gmp_resiliation_result_message2, dateEnd)
            requireView().findViewById<CustomFontTextView>(ViewIds.textView3)
                .setHtmlText(R.string.gmp_resiliation_result_message3)
        }
    }

    /**
     * This does nothing once the fragment is detached, because activity is then null. The cast
     * throws if the host is any other activity.
     */
    private fun onBackClick(view: View) {
        activity?.run {
            (activity as GmpResiliationResultActivity).finishWithResult()
        }
    }
}
