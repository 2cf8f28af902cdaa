/*
 * Hosts the emergency-services fragment and turns the number the fragment selects into a call
 * dialog. refreshSessionData creates a new fragment on each call and keeps it in the fragment
 * field. The fragment stores the tapped number and asks for call permission. Once the base class
 * reports permission granted, onCallPermissionGranted reads both forms of the number back from
 * that fragment and passes them to DialogHelper. onCreate sets the header, and onResume tracks the
 * screen.
 */
package com.cysanex.bank.contactaide.servicesdurgence;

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
 * Activité qui encapsule <strong>ServicesUrgenceFragment</strong> qui affiche des données
 * statiques à propos des services d'urgences.
 */
public class ServicesDUrgenceActivity extends BaseActivity implements LoadListener {

    public ServicesUrgenceFragment fragment;


    /**
     * Each call replaces the frame content with a new fragment, so numbers chosen in the previous
     * instance are dropped.
     */
    public final void showFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Without the frame in the layout, an empty transaction is committed and fragment keeps
        // its previous value.
        if (findViewById(R.id.services_urgences_frame) != null) {
            fragment = ServicesUrgenceFragment.newInstance();
            transaction.replace(R.id.services_urgences_frame, fragment);
        }
        transaction.commit();
    }


    // =========================
    // Mise en oeuvre du menu
    // =========================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header level follows the session state; the title is the same in both cases.
        setHeaderLevel(isSessionConnected() ? HeaderLevel.OTHERLEVEL_CONNECTED : HeaderLevel.OTHERLEVEL_NOTCONNECTED, R.string.contactaide_serviceurgence, 0);
        if (showMenu) {
            getHeader().setBackVisible(false);
            getHeader().setMenuVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AirshipAnalytics.Companion.trackScreen(AirshipEvent.URGENCE.getEventName());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.services_urgences_activity;
    }

    @Override
    public void onCallPermissionGranted() {
        onLogoutHook();
        // Requires fragment to have been set by showFragment. The displayed number and the
        // stripped dialed number both come from the fragment's last number click.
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
