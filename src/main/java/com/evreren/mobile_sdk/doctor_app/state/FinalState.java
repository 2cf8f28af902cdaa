/*
 * A doctor state at position 0 with kind 2 and no triggers that shows a WaitingFragment and keeps
 * the interface's default toggle and exit buttons.
 */
package com.evreren.mobile_sdk.doctor_app.state;

import androidx.fragment.app.Fragment;

import com.evreren.mobile_sdk.doctor_app.ui.WaitingFragment;

import java.util.ArrayList;

public final class FinalState implements DoctorState {
    @Override
    public final int getPosition() {
        return 0;
    }

    @Override
    public final int getKind() {
        return 2;
    }

    @Override
    public final ArrayList<StateTrigger> getActions() {
        // Each call returns a new empty list, so changes a caller makes to it never reach later
        // calls.
        return new ArrayList<>();
    }

    @Override
    public final Fragment getFragment() {
        return new WaitingFragment();
    }
}
