/*
 * A doctor state at position 0 with kind 3 and no triggers that shows a NativeCheckFragment and
 * keeps the default toggle and exit buttons.
 */
package com.evreren.mobile_sdk.doctor_app.state;

import androidx.fragment.app.Fragment;

import com.evreren.mobile_sdk.doctor_app.ui.NativeCheckFragment;

import java.util.ArrayList;

public final class InitialState implements DoctorState {

    @Override
    public final int getPosition() {
        return 0;
    }

    @Override
    public final int getKind() {
        return 3;
    }

    @Override
    public final ArrayList<StateTrigger> getActions() {
        return new ArrayList<>();
    }

    @Override
    public final Fragment getFragment() {
        // A new fragment is built on every call, so each caller gets its own instance.
        return new NativeCheckFragment();
    }
}
