/*
 * Hosts a single fragment in one frame, behind a header with a back button. onCreate only
 * configures the header; the fragment is placed from refreshSessionData, and the load-listener
 * callbacks do nothing.
 */
package com.cysanex.bank.contactaide.envoyeruncourrier;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.interfaces.LoadListener;

public class EnvoyerUnCourrierActivity extends BaseActivity implements LoadListener {

    /**
     * replace, rather than add, means repeated refreshes leave one fragment in the frame. When the
     * frame is absent, an empty transaction is still committed.
     */
    public final void showFragment() {
        final FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        if (findViewById(R.id.envoyer_un_courrier_frame) != null) {
            final EnvoyerUnCourrierFragment mEnvoyerUnCourrierFragment = new EnvoyerUnCourrierFragment();
            fragmentManager.replace(R.id.envoyer_un_courrier_frame, mEnvoyerUnCourrierFragment);
        }

        fragmentManager.commit();
    }

    public final void setupHeader() {
        final HeaderView mHeader = getHeader();
        if (mHeader != null) {
            // The header level is always the not-connected one, but this decoration flag still
            // follows the live session state.
            mHeader.setDecoShown(sessionManager.isConnected());
            mHeader.setBackVisible(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupHeader must run after setHeaderLevel, which is expected to create the header that
        // getHeader returns; if getHeader returns null, the header is left unconfigured.
        setHeaderLevel(HeaderLevel.OTHERLEVEL_NOTCONNECTED, R.string.home_courrier, 0);
        setupHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refreshSessionData() {
        showFragment();
    }

    /**
     * Empty on purpose, together with onError and onCancel, so load results cause no action on
     * this screen.
     */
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
        return R.layout.envoyer_un_courrier_activity;
    }

}
