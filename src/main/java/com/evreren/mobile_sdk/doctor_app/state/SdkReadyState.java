/*
 * A doctor state at position 1 with kind 1 whose single trigger is SDK_READY; it shows an
 * SdkReadyFragment.
 */
package com.evreren.mobile_sdk.doctor_app.state;

import androidx.fragment.app.Fragment;

import com.evreren.mobile_sdk.doctor_app.ui.SdkReadyFragment;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class SdkReadyState implements DoctorState {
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
        return CollectionsKt.arrayListOf(
                StateTrigger.SDK_READY
        );
    }

    @Override
    public final Fragment getFragment() {
        return new SdkReadyFragment();
    }

    /**
     * Replaces the default toggle, so the main button advances to the next state; this is the only
     * member that differs from SdkReadyAltState.
     */
    @Override
    public final StateAction primaryAction() {
        return StateAction.NEXT_STATE;
    }
}
