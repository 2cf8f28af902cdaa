/*
 * Provides the labels for a contract that can still be renounced, using the renonciation string
 * resources. It returns empty values when the context is null. Its visibility and target screen
 * match CanCancelStrategy, so isCancelable and the texts are the only differences between the two.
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
 * Strategy to be used for [com.cysanex.bank.gmp.businesslogic.main.CancellationStatus.CANRENOUNCE].
 */
class CanRenounceStrategy: StatusStrategy {
    /**
     * false even though the view is visible and leads to the same activity as CANCANCEL. Callers
     * that branch on this flag treat renunciation differently from cancellation.
     */
    override fun isCancelable(): Boolean  = false

    override fun getContractTitle(context: Context?): String  {
        return  context?.getString(R.string.gmp_contract_renonciation) ?: ""
    }

    override fun  getContractMessage(context: Context?): String {
        return context?.getString(R.string.gmp_contract_message_renonciation) ?: ""
    }

    /**
     * Example: a null context skips getString and the HTML parsing, and the method returns
     * SpannedString.valueOf("").
     */
    override fun getContractButtonText(context: Context?): Spanned {
        return context?.getString(R.string.gmp_contract_button_renonciation)
            ?.let { Html.fromHtml(it) } ?: SpannedString.valueOf("")
    }

    override fun getVisibility(): Int = View.VISIBLE

    override fun getTargetActivity(): Class<*> = GmpResiliationActivity::class.java
}
