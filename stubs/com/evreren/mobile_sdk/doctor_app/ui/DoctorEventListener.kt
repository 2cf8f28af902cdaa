// Stand-in for a missing class of the bot-protection SDK (com.evreren.mobile_sdk.doctor_app.ui):
// DoctorEventListener, what the doctor screen reports to DoctorManager (its two buttons, and the
// screen being dismissed).
package com.evreren.mobile_sdk.doctor_app.ui

interface DoctorEventListener {
    fun onDoctorDismissed()
    fun onPrimaryStateAction()
    fun onSecondaryStateAction()
}
