/*
 * Declares callbacks reporting changes to a focus flag and an enabled flag.
 */
package com.cysanex.bank.enrollment.fragment

interface ToggleListener {
    fun onFocusToggled(value: Boolean)
    fun onEnabledToggled(value: Boolean)
}
