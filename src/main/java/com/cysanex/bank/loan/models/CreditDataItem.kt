/*
 * Pairs a label resource with a format-string resource and its arguments, which are resolved
 * against a Context when shown.
 */
package com.cysanex.bank.loan.models

import android.content.Context

class CreditDataItem(val label: Int, val valueRes: Int, val arg: Any?) {

    /**
     * An array argument is spread into separate format arguments, a single value becomes the only
     * argument, and null becomes Unit. For example, arrayOf(1200, "EUR") gives two arguments.
     */
    private var args: Array<out Any> = if (arg != null) {
        if (arg is Array<*>) {
            arg as Array<Any>
        } else arrayOf(arg)
    } else arrayOf(Unit)

    fun resolveLabel(context: Context): String = context.getString(label)

    fun resolveValue(context: Context): String = context.getString(valueRes, *args)

}
