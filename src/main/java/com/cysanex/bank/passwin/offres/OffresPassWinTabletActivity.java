/*
 * Tablet version of the offer screen, hosting the list, a tutorial and an embedded detail fragment
 * side by side. For active or subscribed users, the loading overlay is cleared only after both
 * onDetailsCompleted and onDetailsLoaded have run, which the resumed and detailsReady flags track.
 * For other users, onDetailsCompleted alone clears it. showDetails swaps in a new detail fragment
 * for the offer picked in the list.
 */
package com.cysanex.bank.passwin.offres;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.common.header.HeaderView;

/**
 * Offres Pass Win Activity for Tablets apps. Handles offer detail fragments
 * into an embedded fragment.
 */
public class OffresPassWinTabletActivity extends BaseOffresPassWinActivity {

	/**
	 * Set by onDetailsCompleted; once it is true, showLoading no longer shows the overlay.
	 */
	public boolean resumed = false;
	/**
	 * Set by onDetailsLoaded; for an authenticated user, once it is true, showLoading keeps the
	 * overlay hidden.
	 */
	public boolean detailsReady = false;

	public OfferDetailFragment detailsFragment = null;

	/**
	 * Load fragments.
	 */
	@Override
	public void loadFragments() {
		OffersListFragment firstFragment = null;
		if (isAuthenticated()) {
			// Hide the tuto frame.
			findViewById(R.id.offres_pass_win_frame_tuto).setVisibility(View.GONE);

			findViewById(R.id.offres_pass_win_frame_details).setVisibility(View.GONE);
			// A null offerId becomes 0 here; the frame stays hidden until showDetails makes it
			// visible.
			detailsFragment = OfferDetailFragment.newInstance((offerId == null ? 0L : offerId), false);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.offres_pass_win_frame_details, detailsFragment);
			transaction.commit();

			firstFragment = OffersListFragment.newInstance(offerId != null ? offerId : 0);

		} else {
			findViewById(R.id.offres_pass_win_frame_details).setVisibility(View.GONE);
			findViewById(R.id.offres_pass_win_frame_tuto).setVisibility(View.VISIBLE);

			TutorialFragment f = TutorialFragment.newInstance();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.offres_pass_win_frame_tuto, f);
			transaction.commit();
			firstFragment = OffersListFragment.newInstance(null);

		}

		// Add the fragment to the 'list_frame' FrameLayout
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.offres_pass_win_frame_list, firstFragment);
		transaction.commit();

	}

	/**
	 * Trigger details load.
	 */
	@Override
	public void onDetailsCompleted() {
		resumed = true;
		if (isAuthenticated()) {
			if (detailsReady) {
				hideLoading();
			} else {
				// Details are not loaded yet, so the current detail fragment is asked to start;
				// onDetailsLoaded will later hide the overlay, because resumed is now true.
				detailsFragment.startLoading();
			}
		} else {
			hideLoading();
		}
	}

	/**
	 * Setup the header.
	 */
	@Override
	public void setupHeader() {
		final HeaderView header = getHeader();
		if (header != null) {
			header.setConfig(HeaderTitles.getConfig());
			header.setBackVisible(true);
			header.setMenuVisible(false);
		}
	}

	/**
	 * Show the loader.
	 */
	@Override
	public void showLoading() {
		if (!resumed) {
			// For an authenticated user whose details are already loaded, the overlay stays
			// hidden.
			if (!isAuthenticated() || !detailsReady) {
				super.showLoading();
			}
		}
	}

	/**
	 * Show the details.
	 * 
	 * @param offerId
	 *            the offer identifier, or null.
	 */
	@Override
	public void showDetails(Long offerId) {
		// A null offerId hides the frame, but the fragment is still replaced.
		findViewById(R.id.offres_pass_win_frame_details).setVisibility(offerId != null ? View.VISIBLE : View.GONE);

		detailsFragment = OfferDetailFragment.newInstance(offerId, true);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.offres_pass_win_frame_details, detailsFragment);
		transaction.commit();
	}

	/**
	 * Check id the user is connected.
	 * 
	 * @return true if connected
	 */
	public final boolean isAuthenticated() {
		// Uses the subscription flags from the saver, not the session state that
		// isSessionConnected checks.
		return saver.isPassWinActive() || saver.isSubscribed();
	}

	/**
	 * Callback when details are loaded.
	 */
	public void onDetailsLoaded() {
		detailsReady = true;
		// If onDetailsCompleted has not run yet, the overlay stays until it does; that call then
		// sees detailsReady and hides it.
		if (resumed) {
			hideLoading();
		}
	}

	/**
	 * Resume the activity.
	 */
	@Override
	public void onResume() {
		super.onResume();
		AirshipAnalytics.Companion.trackEvent(AirshipEvent.WIN_PASS_OFFERS_LIST.getEventName());
	}
}
