package com.cysanex.bank.gmp.ui.statusstrategy

import android.content.Context
import android.text.Spanned

/**
 * Provides the contract labels, visibility and target screen for a cancellation status.
 */
interface StatusStrategy {
    /**
     * Only CanCancelStrategy returns true.
     */
    fun isCancelable(): Boolean
    fun getContractButtonText(context: Context?) : Spanned
    fun getContractMessage(context: Context?): String
    fun getContractTitle(context: Context?): String
    /**
     * Returns a View visibility constant for the contract block.
     */
    fun getVisibility(): Int
    fun getTargetActivity(): Class<*>
}
