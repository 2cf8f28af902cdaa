/*
 * Search fragment whose two controls both end the host FicheAgenceActivity. Pressing Done on the
 * keyboard passes the typed text to finishWithSearch, and the locate-me button calls
 * finishWithoutChange. bindViews runs from onCreateView after inflation, because it looks the
 * views up on rootView.
 */
package com.cysanex.bank.storelocator

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cysanex.bank.R
import com.cysanex.bank.common.view.CustomEditText

open class StoreLocatorRechercheFragment : Fragment() {

    private var rootView: View? = null
    private var searchEditText: CustomEditText? = null

    /**
     * Only IME_ACTION_DONE triggers the search. Returning false leaves the event unconsumed, so
     * the keyboard's default handling still runs.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            (activity as FicheAgenceActivity?)?.finishWithSearch(searchEditText?.text.toString())
        }
        return false
    }

    private fun onLocateMeClick(view: View) {
        (activity as FicheAgenceActivity?)?.finishWithoutChange()
    }


    private fun bindViews() = rootView!!.run {
        searchEditText = findViewById(R.id.edtSearch)
        val btnLocate = findViewById<ImageButton>(R.id.btnLocateMe)

        searchEditText?.setOnEditorActionListener { textView: TextView, i: Int, keyEvent: KeyEvent? -> this@StoreLocatorRechercheFragment.onEditorAction(textView, i, keyEvent) }
        btnLocate.setOnClickListener { view -> this@StoreLocatorRechercheFragment.onLocateMeClick(view) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.store_locator_recherche_fragment, container, false)
        bindViews()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
