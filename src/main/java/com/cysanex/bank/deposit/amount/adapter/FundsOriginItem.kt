/*
 * Holds one funds-origin row's state, built from a FundsOrigin through create. It derives whether
 * the row's free text meets the rule that a checked, specifiable origin needs non-blank text.
 */
package com.cysanex.bank.deposit.amount.adapter

import com.cysanex.bank.business.models.deposit.FundsOrigin

data class FundsOriginItem(
    val label: String,
    val code: String,
    val isChecked: Boolean = false,
    val canBeSpecified: Boolean = false,
    val specifyValue: String = "",
) {
    /**
     * Computed once at construction, and copy() recomputes it. Example: checked, specifiable, with
     * value "  " gives false; unchecked gives true whatever the text.
     */
    val specifyValid: Boolean = !isChecked // if not checked, then it doesn't matter
            || !canBeSpecified // can be not specified no problem
            || (isChecked && canBeSpecified && specifyValue.isNotBlank())


    companion object {
        fun create(fundsOrigin: FundsOrigin,specifyCode: String): FundsOriginItem {
            return FundsOriginItem(fundsOrigin.label, fundsOrigin.code, canBeSpecified = fundsOrigin.code == specifyCode)
        }
    }

}
