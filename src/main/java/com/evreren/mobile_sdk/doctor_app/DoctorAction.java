/*
 * Lists twelve doctor actions, covering state updates, showing, hiding and destroying the doctor,
 * popups, starting checks, summaries, new sessions and ending the app.
 */
package com.evreren.mobile_sdk.doctor_app;

public enum DoctorAction {
    UPDATE_STATE,
    SHOW_DOCTOR,
    HIDE_DOCTOR,
    DESTROY_DOCTOR,
    SHOW_POPUP,
    START_NATIVE_CHECK, START_WEB_VIEW_CHECK, SAVE_CURRENT_SUMMARY,LOAD_PREVIOUS_SUMMARY,
    SET_EXPORTED_FOR_CURRENT_SUMMARY, START_NEW_SESSION, KILL_APP;
}
