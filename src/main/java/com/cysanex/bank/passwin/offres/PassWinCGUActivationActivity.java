/*
 * Confirmation screen shown after the terms are accepted; its single button leads to the offer's
 * details or to the offer list. It reads the offer id and reference from the intent and labels the
 * button for one offer or for all offers. On tap it opens the tablet screen or, on phones, the
 * pager or the list screen, with request code 2. Back presses are ignored.
 */
package com.cysanex.bank.passwin.offres;

import android.os.Bundle;
import android.view.View;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.view.CustomButton;

/**
 * An activity displayed after the CGU.
 */
public class PassWinCGUActivationActivity extends BaseActivity {

	/** La référence de l'offre sélectionnée. */
	public int offerRef;

	/** L'identifiant de l'offre sélectionnée. */
	public Long offerId = null;

	/**
	 * Setup the header.
	 */
	public final void setupHeader() {

		final HeaderView header = getHeader();
		if (header != null) {
			header.setConfig(HeaderTitles.getConfig());
		}
	}

	/**
	 * Création de l'activité.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeaderLevel(HeaderLevel.FIRSTLEVEL_NOTCONNECTED, R.string.header_offres_pass_win_cgus, 0);
		setupHeader();
		// When the base class asks for the menu, the menu replaces the back button.
		if (showMenu) {
			getHeader().setBackVisible(false);
			getHeader().setMenuVisible(true);
		}

		// Récupération de l'identifiant de la référence client
		if ((this.getIntent() != null) && (this.getIntent().getExtras() != null)) {
			// getLong yields 0 for a missing key, so offerId is null only when the intent has no
			// extras; any extras lead to the single-offer branch.
			offerId = this.getIntent().getExtras().getLong("PARCELABLE");
			offerRef = this.getIntent().getExtras().getInt("REF_CLIENT_OR_NB_OFFRE");
		}

		// Gestion du bouton
		final CustomButton btnNext = (CustomButton) findViewById(R.id.offres_pass_win_cgu_activation_btn);
		if (offerId != null) {
			btnNext.setText(getResources().getText(R.string.pass_win_cgu_activation_btn_offre));
		} else {
			btnNext.setText(getResources().getText(R.string.pass_win_cgu_activation_btn_offres));
		}

		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (offerId != null) {
					Bundle bundle = new Bundle();
					bundle.putLong("PARCELABLE", offerId);
					bundle.putInt("REF_CLIENT_OR_NB_OFFRE", offerRef);
					// The id and reference are forwarded unchanged under the same keys the
					// destination screens read.
					startActivityIfAllowed((isTablet() ? OffresPassWinTabletActivity.class : DetailsOffresPassWinPagerActivity.class), bundle, 2);
				} else {
					startActivityIfAllowed(
							(isTablet() ? OffresPassWinTabletActivity.class : OffresPassWinMobileActivity.class),
							null, 2);
				}
			}
		});
	}

	/**
	 * Resume l'activité.
	 */
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void showDisconnectDialog() {
		super.showDisconnectDialog();
	}

	/**
	 * Back navigation is disabled on this screen.
	 */
	@Override
	public void onBackPressed(){
		return;
	}

	@Override
	public void refreshSessionData() {
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_offres_pass_win_cgu_activation;
	}

}
