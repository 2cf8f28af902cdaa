/*
 * Callbacks a screen implements for the four code-check outcomes.
 */
package com.cysanex.cbankmfa.ui.enrollment.sms

interface EnrollmentSmsView {
    fun onCodeError()
    fun onWrongCode()
    fun onBlocked()
    fun onCodeValid()
}
