/*
 * A doctor state at position 1 with kind 1 and no triggers that shows a WebViewCheckFragment and
 * keeps the default toggle and exit buttons.
 */
package com.evreren.mobile_sdk.doctor_app.state;

import androidx.fragment.app.Fragment;

import com.evreren.mobile_sdk.doctor_app.ui.WebViewCheckFragment;

import java.util.ArrayList;

public final class WebViewState implements DoctorState {
    @Override
    public final int getPosition() {
        return 1;
    }

    @Override
    public final int getKind() {
        return 1;
    }

    @Override
    public final ArrayList<StateTrigger> getActions() {
        return new ArrayList<>();
    }

    @Override
    public final Fragment getFragment() {
        return new WebViewCheckFragment();
    }
}
