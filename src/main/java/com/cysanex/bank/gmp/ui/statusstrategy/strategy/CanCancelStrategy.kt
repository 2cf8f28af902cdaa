/*
 * Provides the labels for a contract that can be cancelled. Title, message and button text come
 * from string resources, and the button text is parsed as HTML. Every text method returns an empty
 * value when the context is null. The contract view is visible, and the target screen is
 * GmpResiliationActivity.
 */
package com.cysanex.bank.gmp.ui.statusstrategy.strategy

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import com.cysanex.bank.R
import com.cysanex.bank.gmp.ui.resiliation.GmpResiliationActivity
import com.cysanex.bank.gmp.ui.statusstrategy.StatusStrategy

/**
 * Strategy to be used for [com.cysanex.bank.gmp.businesslogic.main.CancellationStatus.CANCANCEL].
 */
class CanCancelStrategy: StatusStrategy {

    /**
     * Of the three strategies here, this is the only one that reports true.
     */
    override fun isCancelable(): Boolean { return true }

    override fun getContractTitle(context: Context?): String  {
       return context?.getString(R.string.gmp_contract) ?: ""
    }

    override fun  getContractMessage(context: Context?): String {
        return context?.getString(R.string.gmp_contract_message) ?: ""
    }

    /**
     * The HTML markup in the resource becomes a Spanned for styled button text. A null context
     * gives an empty Spanned, not null.
     */
    override fun getContractButtonText(context: Context?): Spanned {
        return context?.getString(R.string.gmp_contract_button)
            ?.let { Html.fromHtml(it) } ?: SpannedString.valueOf("")
    }

    override fun getVisibility(): Int = View.VISIBLE

    override fun getTargetActivity(): Class<*> = GmpResiliationActivity::class.java


}
