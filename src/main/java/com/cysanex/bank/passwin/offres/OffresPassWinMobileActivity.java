package com.cysanex.bank.passwin.offres;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.common.header.HeaderView;

/**
 * Offres Pass Win Activity for mobiles apps. Handles the tutorial and offer
 * list fragments.
 */
public class OffresPassWinMobileActivity extends BaseOffresPassWinActivity {

    /**
     * Load fragments.
     */
    @Override
    public void loadFragments() {

        // Affichage du tuto si non connecté
        if (!saver.isPassWinActive() && !saver.isSubscribed()) {
            // The tutorial appears only when Pass Win is neither active nor subscribed. This is
            // the same test as the tablet isAuthenticated.
            TutorialFragment f = TutorialFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.offres_pass_win_frame_tuto, f);
            transaction.commit();
        } else {
            findViewById(R.id.offres_pass_win_frame_tuto).setVisibility(View.GONE);
        }

        // Chargement de la liste des offres
        if (findViewById(R.id.offres_pass_win_frame_list) != null) {

            // Create a new Fragment to be placed in the activity layout
            OffersListFragment firstFragment = OffersListFragment.newInstance(null);

            // Add the fragment to the 'list_frame' FrameLayout
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.offres_pass_win_frame_list, firstFragment);
            transaction.commit();
        }

    }

    /**
     * Hide the loader.
     */
    @Override
    public void onDetailsCompleted() {
        // The mobile screen has no embedded details, so the loader can be hidden at once.
        hideLoading();
    }

    /**
     * Setup the header.
     */
    @Override
    public void setupHeader() {
        final HeaderView header = getHeader();
        if (header != null) {
            header.setConfig(HeaderTitles.getConfig());

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // showMenu is re-read from the intent on every call, and onResume calls this
                // again, so the header follows the extra each time.
                showMenu = extras.getBoolean("param_menu");
            }

            if (showMenu) {
                header.setBackVisible(false);
                header.setMenuVisible(true);

            } else {
                header.setBackVisible(true);
                header.setMenuVisible(false);

            }
        }
    }

    /**
     * Resume the activity.
     */

    @Override
    public void onResume() {
        super.onResume();
        // The list event is tracked only when the list frame exists, the same condition as for
        // loading it.
        if (findViewById(R.id.offres_pass_win_frame_list) != null) {
            AirshipAnalytics.Companion.trackEvent(AirshipEvent.WIN_PASS_OFFERS_LIST.getEventName());
        }

    }
}
