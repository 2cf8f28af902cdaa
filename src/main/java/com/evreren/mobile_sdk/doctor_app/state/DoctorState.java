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
}
