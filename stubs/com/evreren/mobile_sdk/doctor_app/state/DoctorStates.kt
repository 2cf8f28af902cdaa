// Stand-in for missing classes of the bot-protection SDK (com.evreren.mobile_sdk.doctor_app.state):
// StateAction (what a doctor screen button does), StateTrigger (what a state asks for when it is
// applied) and the states DoctorManager applies besides the ones in the tree: FollowUpState (the
// step after the ready screen), NativeTestState (the native check running while the app is
// navigated), NativeResultState, AwaitingDismissState (waiting for the web view challenge to be
// dismissed), DismissedState (shows the summary) and WebViewResultState.
package com.evreren.mobile_sdk.doctor_app.state

import androidx.fragment.app.Fragment
import com.evreren.mobile_sdk.doctor_app.ui.NativeCheckFragment
import com.evreren.mobile_sdk.doctor_app.ui.ResultFragment
import com.evreren.mobile_sdk.doctor_app.ui.WaitingFragment
import java.util.ArrayList

enum class StateAction {
    TOGGLE_DOCTOR,
    NEXT_STATE,
    EXIT_APP
}

enum class StateTrigger {
    SDK_READY,
    SHOW_SUMMARY
}

class FollowUpState : DoctorState {
    override fun getPosition() = 0
    override fun getKind() = 3
    override fun getActions() = ArrayList<StateTrigger>()
    override fun getFragment(): Fragment = NativeCheckFragment()
}

class NativeTestState : DoctorState {
    override fun getPosition() = 0
    override fun getKind() = 3
    override fun getActions() = ArrayList<StateTrigger>()
    override fun getFragment(): Fragment = NativeCheckFragment()
}

class NativeResultState : DoctorState {
    override fun getPosition() = 0
    override fun getKind() = 2
    override fun getActions() = ArrayList<StateTrigger>()
    override fun getFragment(): Fragment = ResultFragment()
}

class AwaitingDismissState : DoctorState {
    override fun getPosition() = 1
    override fun getKind() = 2
    override fun getActions() = ArrayList<StateTrigger>()
    override fun getFragment(): Fragment = WaitingFragment()
}

class DismissedState : DoctorState {
    override fun getPosition() = 1
    override fun getKind() = 2
    override fun getActions() = arrayListOf(StateTrigger.SHOW_SUMMARY)
    override fun getFragment(): Fragment = ResultFragment()
}

class WebViewResultState : DoctorState {
    override fun getPosition() = 1
    override fun getKind() = 2
    override fun getActions() = ArrayList<StateTrigger>()
    override fun getFragment(): Fragment = ResultFragment()
}
