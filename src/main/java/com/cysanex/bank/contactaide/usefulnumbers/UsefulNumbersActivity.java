/*
 * Hosts UsefulNumbersFragment in useful_numbers_frame and shows the call dialog for the number
 * that the fragment picked. refreshSessionData creates a new fragment on each call and keeps it in
 * the fragment field. After the fragment requests call permission and the base class reports it
 * granted, onCallPermissionGranted reads the displayed and dialed numbers back from the fragment.
 */
package com.cysanex.bank.contactaide.usefulnumbers;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.interfaces.LoadListener;
import com.cysanex.bank.common.utils.DialogHelper;

/**
 * The activity that encapsulate the <strong>UsefulNumbersFragment</strong> that shows static data
 * containing various telephone numbers.
 *
 */
public class UsefulNumbersActivity extends BaseActivity implements LoadListener {

    public UsefulNumbersFragment fragment;

    /**
     * Each call swaps in a new fragment, so a number chosen on the previous instance is lost.
     */
    public final void showFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // When the layout lacks the frame, an empty transaction is committed and fragment is left
        // unchanged.
        if (findViewById(R.id.useful_numbers_frame) != null) {
            fragment = new UsefulNumbersFragment();
            transaction.replace(R.id.useful_numbers_frame, fragment);
        }
        transaction.commit();
    }

    // =========================
    // Mise en oeuvre du menu
    // =========================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header level follows the session state, with the same title in both branches. Unlike
        // the emergency screen, no showMenu handling follows.
        if (isSessionConnected()) setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, R.string.numeros_utiles, 0);
        else setHeaderLevel(HeaderLevel.OTHERLEVEL_NOTCONNECTED, R.string.numeros_utiles, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        AirshipAnalytics.Companion.trackScreen(AirshipEvent.CONTACT_UTILES.getEventName());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.useful_numbers_activity;
    }

    @Override
    public void onCallPermissionGranted() {
        onLogoutHook();
        // Requires fragment to be set by showFragment, and relies on it holding both numbers from
        // its last tap.
        DialogHelper.showErrorWithCallDialog(this, fragment.getPhoneNumber(), fragment.getDialedNumber());
    }

    @Override
    public void refreshSessionData() {
        showFragment();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onCancel() {

    }
}
