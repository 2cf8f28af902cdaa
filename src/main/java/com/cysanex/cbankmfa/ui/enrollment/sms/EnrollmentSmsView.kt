package com.cysanex.cbankmfa.ui.enrollment.sms

interface EnrollmentSmsView {
    fun onCodeVerified()
    fun onWrongCode()
    fun onBlocked()
    fun onCodeValid()
}
