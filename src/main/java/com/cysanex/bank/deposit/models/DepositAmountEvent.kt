/*
 * Represents the result of the deposit amount step: a failure holds a DepositAmountState with a
 * string resource and optional format argument, while a success holds the DepositData.
 * errorMessage turns a failure into display text.
 */
package com.cysanex.bank.deposit.models

import android.content.Context
import com.cysanex.bank.R

class DepositAmountEvent(
    val success: Boolean,
    val state: DepositAmountState? = null,
    val depositData: DepositData? = null,
) {
    companion object {
        fun fromMessage(message: Int?): DepositAmountEvent =
            DepositAmountEvent(success = false, state = DepositAmountState(message))

        fun fromMessageWithArgs(message: Int?, args: Any): DepositAmountEvent =
            DepositAmountEvent(false, state = DepositAmountState(message, arrayOf(args)))

        fun fromDepositData(depositData: DepositData): DepositAmountEvent =
            DepositAmountEvent(success = true, depositData = depositData)
    }

    /**
     * Uses the generic error label when state is null or its message id is null.
     */
    fun errorMessage(context: Context) =
        state?.resolveMessage(context) ?: context.getString(R.string.generic_error_label)
}
