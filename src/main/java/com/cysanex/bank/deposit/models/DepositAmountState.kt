/*
 * Pairs an optional string resource id with format arguments; resolveMessage formats them through
 * Context.getString and returns null when no id is set.
 */
package com.cysanex.bank.deposit.models

import android.content.Context

class DepositAmountState(val message: Int? = null, private val args: Array<Any> = arrayOf()) {

    fun resolveMessage(context: Context): String? = message?.let { context.getString(it, *args) }

    companion object {
        fun empty(): DepositAmountState = DepositAmountState()
    }
}
