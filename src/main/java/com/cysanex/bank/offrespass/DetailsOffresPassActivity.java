/*
 * Shows the details screen for one offer. onCreate reads the offer stored under the "PARCELABLE"
 * extra, sets up the header, then addFragments places an image fragment, a details fragment and a
 * conditions fragment into whichever of the three frames the layout contains. The details fragment
 * is kept in a field so that onCallPermissionGranted can ask it to show its call dialog once the
 * permission arrives. When the intent has no extras the offer stays null, and both offer-taking
 * fragment factories accept that.
 */
package com.cysanex.bank.offrespass;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.offers.OfferPass;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.offrespass.fragments.ConditionsOffresPassFragment;
import com.cysanex.bank.offrespass.fragments.DetailsOffresPassFragment;
import com.cysanex.bank.offrespass.fragments.ImageOffresPassFragment;

public class DetailsOffresPassActivity extends BaseActivity {

    /**
     * Offer read from the launching intent; stays null when the intent carries no extras.
     */
    public OfferPass offerPass;
    /**
     * Assigned only when the layout has frame_details, yet onCallPermissionGranted dereferences
     * it.
     */
    public DetailsOffresPassFragment detailsFragment;

    /**
     * Each frame is checked first, so a layout that lacks one of them simply gets fewer fragments.
     * Using replace rather than add means a repeated call swaps in fresh fragments instead of
     * stacking them.
     */
    public final void addFragments() {
        if (findViewById(R.id.frame_image) != null) {
            ImageOffresPassFragment fragment = ImageOffresPassFragment.newInstance(offerPass);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame_image, fragment);
            ft.commit();
        }
        if (findViewById(R.id.frame_details) != null) {
            detailsFragment = DetailsOffresPassFragment.newInstance(offerPass);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame_details, detailsFragment);
            ft.commit();
        }
        if (findViewById(R.id.frame_conditions) != null) {
            final ConditionsOffresPassFragment conditionsFragment = ConditionsOffresPassFragment.newInstance();
            FragmentTransaction tt = getSupportFragmentManager().beginTransaction();
            tt.replace(R.id.frame_conditions, conditionsFragment);
            tt.commit();
        }

        onBackgroundHook();
    }

    public final void setupHeader() {
        HeaderView header = getHeader();
        if (header != null) {
            // The decoration reflects the session state at the moment the header is configured.
            header.setDecoShown(sessionManager.isConnected());
            header.setBackVisible(true);
            header.setMenuVisible(false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_details_offres_pass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup header
        setHeaderLevel(HeaderLevel.FIRSTLEVEL_NOTCONNECTED, R.string.details_offres_pass_title, 0);

        // Uses the same key that the list fragment puts in the bundle it passes when opening this
        // screen.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            offerPass = extras.getParcelable("PARCELABLE");
        }

        // Both calls run after offerPass is read, so the fragments receive the offer through their
        // factories.
        setupHeader();
        addFragments();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (offerPass != null && offerPass.getCategory() != null) {
            new StringBuilder(offerPass.getCategory()).append(" | ").append(offerPass.getTitle());
        }
    }

    @Override
    public void onCallPermissionGranted() {
        onLogoutHook();
        // Delegates to the details fragment, which holds the number taken from the offer's phone
        // call-to-action.
        detailsFragment.dialPhone();
    }

    @Override
    public void refreshSessionData() {

    }
}
