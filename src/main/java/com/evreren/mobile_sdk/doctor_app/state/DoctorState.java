package com.evreren.mobile_sdk.doctor_app.state;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public interface DoctorState {
    int getPosition();
    int getKind();
    /**
     * Shown implementations return a new list on every call and never null.
     */
    ArrayList<StateTrigger> getActions();
    Fragment getFragment();
    /**
     * What the doctor screen's main button does in this state; by default it hides or shows the
     * doctor so the app can be navigated.
     */
    default StateAction primaryAction() {
        return StateAction.TOGGLE_DOCTOR;
    }
    /**
     * What the doctor screen's second button does; by default it leaves the app.
     */
    default StateAction secondaryAction() {
        return StateAction.EXIT_APP;
    }
}
