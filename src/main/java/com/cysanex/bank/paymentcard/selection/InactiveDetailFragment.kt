/*
 * Displays the static inactive-card detail layout; it holds no state, callbacks or listeners of
 * its own.
 */
package com.cysanex.bank.paymentcard.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cysanex.bank.R

class InactiveDetailFragment : Fragment() {

    companion object {
        fun newInstance() = InactiveDetailFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.obstruct_card_inactive_detail_fgmt, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
