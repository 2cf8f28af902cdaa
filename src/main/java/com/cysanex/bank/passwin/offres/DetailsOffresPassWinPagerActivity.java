package com.cysanex.bank.passwin.offres;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;

/**
 * Offres Pass Win Activity for mobiles apps. Handles offer detail fragments
 * with view pager.
 */

public class DetailsOffresPassWinPagerActivity extends BaseActivity {

	/**
	 * The adapter exposes offerRef * pageMultiplier pages, so the offers repeat and swiping
	 * appears endless in both directions.
	 */
	public static int pageMultiplier = 1000;
	public ViewPager pager;
	public Long offerId;
	public int offerRef;

	/**
	 * Show view pager's previous page.
	 */
	public void showPreviousPage() {
		pager.setCurrentItem(pager.getCurrentItem() - 1);
	}

	/**
	 * Show view pager's next page.
	 */
	public void showNextPage() {
		pager.setCurrentItem(pager.getCurrentItem() + 1);
	}

	public final void setupHeader() {
		final HeaderView header = getHeader();
		if (header != null) {
			header.setConfig(HeaderTitles.getConfig());
			header.setBackVisible(true);
			header.setMenuVisible(false);

		}
	}


    /**
     * Create the details activity.
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offres_pass_win_pager_details);
		// The new content replaced the toolbar the header was bound to in super.onCreate: bind it to this layout's.
		initHeader();
		setHeaderLevel(HeaderLevel.FIRSTLEVEL_NOTCONNECTED, R.string.header_offres_pass_win_detail, 0);
		setupHeader();
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// Bundle.getLong returns 0 for a missing key, so offerId is non-null whenever any
			// extras exist.
			offerId = b.getLong("PARCELABLE");
			offerRef = b.getInt("REF_CLIENT_OR_NB_OFFRE");
		}
		if (showMenu) {
			getHeader().setBackVisible(false);
			getHeader().setMenuVisible(true);
		}

		pager = (ViewPager) findViewById(R.id.pager);
		OffresPagerAdapter pagerAdapter = new OffresPagerAdapter(getSupportFragmentManager(), offerId);
		pager.setAdapter(pagerAdapter);
		// Put pager in the middle so that the left swipe works and the right
		// swipe too
		if (offerRef > 0) {
			// Since pageMultiplier is even, the first term is a multiple of offerRef, so middle %
			// offerRef equals offerId % offerRef. Example: offerRef 4 and offerId 1 give 2000 + 1
			// = 2001, and 2001 % 4 = 1.
			int middle = (pageMultiplier * offerRef) / 2 + offerId.intValue();
			pager.setCurrentItem(middle, false);
		}

		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Shows a 1-based index within one cycle. Example: current item 2001 with offerRef
				// 4 gives "(2/4)".
				if (offerRef > 0) getHeader().setTitleText(
						getString(R.string.btn_detail_offres) + " " + getString(R.string.parenthese_ouvre)
								+ (pager.getCurrentItem() % offerRef + 1) + "/" + offerRef + getString(R.string.parenthese_ferme));
			}

		});
	}

    /**
     * Pager adapter.
     */
	public class OffresPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

		public OffresPagerAdapter(FragmentManager fm, Long offerId) {
			super(fm);
		}

		@Override
		public int getCount() {
			// With no offer count, a single page is shown. Its fragment gets a null id.
			if (offerRef > 0)
				return offerRef * pageMultiplier;
			else
				return 1;
		}

		@Override
		public Fragment getItem(int position) {
			// The page's position modulo offerRef picks the offer, matching the title arithmetic.
			if (offerRef > 0)
				return OfferDetailFragment.newInstance(((long) position % offerRef), true);
			else
				return OfferDetailFragment.newInstance(null, true);
		}

	}

	@Override
	public void refreshSessionData() {
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_offres_pass_win_details;
	}

}
