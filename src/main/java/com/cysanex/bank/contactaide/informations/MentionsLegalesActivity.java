/*
 * Hosts the legal-information web page fragment in the infos_frame container and keeps a reference
 * to it, so a later URL can be pushed into the page already on screen. The fragment is created in
 * refreshSessionData, not in onCreate. If the frame holds no fragment, one is added. Otherwise the
 * stored pendingUrl, when set, is loaded into the existing fragment. onCreate only configures the
 * header, onResume reports the screen to analytics, and the LoadListener callbacks do nothing.
 */
package com.cysanex.bank.contactaide.informations;

import androidx.fragment.app.Fragment;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.interfaces.LoadListener;

/**
 * Notre activité qui se charge d'afficher le fragment des informations légales.
 */
public class MentionsLegalesActivity extends BaseActivity implements LoadListener {

    /**
     * Fragment contenant les infos légales.
     */
    public MentionsLegalesFragment infoFragment;

    /**
     * URL à recharger dans le fragment déjà affiché
     */
    public String pendingUrl;


    public final void showInfoFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // When the layout has no infos_frame, an empty transaction is committed and infoFragment
        // keeps its previous value, which is null on a first call.
        if (findViewById(R.id.infos_frame) != null) {
            // The string resource information is handed to the fragment as its URL argument. The
            // assignment inside the call keeps the reference that loadPendingUrl later uses.
            transaction.replace(R.id.infos_frame,
                    infoFragment = MentionsLegalesFragment.newInstance(getResources().getString(R.string.information)));
        }

        transaction.commit();
    }

    /**
     * Requires infoFragment to be set and its view created, because the fragment's loadUrl calls
     * straight into its WebView.
     */
    public final void loadPendingUrl() {
        infoFragment.loadUrl(pendingUrl);
    }

    // ======================
    // Callbacks from parent
    // ======================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the header level depends on the session state; the title resource and the last
        // argument are the same in both branches.
        if (isSessionConnected()) setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, R.string.hub_infos, 0);
        else setHeaderLevel(HeaderLevel.OTHERLEVEL_NOTCONNECTED, R.string.hub_infos, 0);
        // showMenu comes from the base class; when it is set, the header shows the menu instead of
        // the back control.
        if (showMenu) {
            getHeader().setBackVisible(false);
            getHeader().setMenuVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AirshipAnalytics.Companion.trackScreen(AirshipEvent.INFOS.getEventName());
    }

    @Override
    public void refreshSessionData() {
        // Asks the fragment manager what occupies the frame rather than relying on infoFragment,
        // so an existing fragment is not replaced again.
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.infos_frame);
        if (fragmentById == null) {
            showInfoFragment();
        } else {
            // With a fragment present and no pending URL, nothing happens and the current page
            // stays as it is.
            if (pendingUrl != null) loadPendingUrl();
        }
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

    @Override
    public int getLayoutResId() {
        return R.layout.aide_et_contacts_mentions_legales_activity;
    }
}
