/*
 * Used while a cancellation is already in progress. It ignores the context, returns empty texts
 * and hides the contract view with GONE.
 */
package com.cysanex.bank.gmp.ui.statusstrategy.strategy

import android.content.Context
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import com.cysanex.bank.gmp.ui.resiliation.GmpResiliationActivity
import com.cysanex.bank.gmp.ui.statusstrategy.StatusStrategy

/**
 * Strategy to be used for [com.cysanex.bank.gmp.businesslogic.main.CancellationStatus.CANCELLING].
 */
class CancellingStrategy: StatusStrategy {
    override fun isCancelable(): Boolean  = false

    override fun getContractTitle(context: Context?): String  {
        return  ""
    }

    override fun  getContractMessage(context: Context?): String {
        return ""
    }

    override fun getContractButtonText(context: Context?): Spanned {
        return SpannedString.valueOf("")
    }

    /**
     * GONE removes the contract view from the layout, so the empty texts are never shown.
     */
    override fun getVisibility(): Int = View.GONE

    /**
     * It still returns a target class because the interface return type is non-null.
     */
    override fun getTargetActivity(): Class<*> = GmpResiliationActivity::class.java
}
