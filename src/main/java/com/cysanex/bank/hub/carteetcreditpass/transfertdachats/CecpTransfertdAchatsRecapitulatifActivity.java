/*
 * Recap screen for a purchase transfer: it reads the transfer direction, cash flag and account
 * number from the intent and fits the base recap's texts to that direction. Once the base class
 * reports the transfer reference, it passes the amount, flag and subtitle on to the confirmation
 * screen.
 */
package com.cysanex.bank.hub.carteetcreditpass.transfertdachats;

import android.os.Bundle;
import android.view.View;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.business.repositories.CreditPassRepository;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data.CreditPassCardLoader;
import com.cysanex.bank.hub.common.CreditPassRecapActivity;

/**
 * Activity representing the recap of transfer achat.
 */
@Deprecated
public class CecpTransfertdAchatsRecapitulatifActivity extends CreditPassRecapActivity {
	/**
	 * Read from the COMPTANT_CREDIT extra in refreshSessionData; true selects the
	 * deferred-to-credit texts and hides the account block.
	 */
	public boolean isComptantCredit = false;

	/**
	 * Passed to CreditPassCardLoader. It stays true until refreshSessionData reads "paramtacash",
	 * where a missing extra yields false.
	 */
	public boolean cashParam = true;

    /** {@inheritDoc} */
    @Override
    public Loader<CreditPassOperationDTO> onCreateLoader(final int pId,
            final Bundle pArgs) {
        return new CreditPassCardLoader(this, this.rawAmount, this.cashParam);
    }

    @Override
    public String getAmountLabel() {
        return getString(R.string.vcp_montant);
    }

    @Override
    public void onDataReady(final String pTransfertReference) {
    	// Clears the account selection held by the shared repository before moving on.
    	this.transferRepository.selectAccount(null);
    	
        // Start the next activity
        final Bundle bundle = new Bundle();
        bundle.putBoolean("COMPTANT_CREDIT", this.isComptantCredit);
		bundle.putInt("intent_subtitle_id", subtitleId);
		bundle.putString("MONTANT", rawAmount);

		// The account number is forwarded only for the credit-to-cash direction, the same case in
		// which refreshSessionData shows the account block.
		if (this.rib != null && !this.isComptantCredit) {
			bundle.putString("RIB", rib);
		}

        startActivityIfAllowed(CecpTransfertdAchatsConfirmationActivity.class, bundle, 2);
        AirshipAnalytics.Companion.trackCode(AirshipStepEvent.TRANSFERTACHAT_CLIK_2.getEventName(), AirshipStepEvent.TRANSFERTACHAT_CLIK_2.getEventValue());
    }

    /**
    * {@inheritDoc}
    * @see CreditPassRecapActivity#setHeaderTitle()
    */
    @Override
    public void setHeaderTitle() {
        header.setTitleText(getResources().getString(R.string.transfert_achat_title));
    }

	/**
	 * Subtitle id to put on the next views.
	 */
	public int subtitleId = 0;
    
    /**
     * Resolved from the current application-mode scope when the instance is constructed.
     */
    public final CreditPassRepository transferRepository = (CreditPassRepository) applicationModeScope.getValue().getCurrentScope().get(CreditPassRepository.class);

	@Override
	public void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		if ((getIntent() != null) && (getIntent().getExtras() != null)) {
			subtitleId = getIntent().getExtras().getInt("intent_subtitle_id");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		onBackgroundHook();
    }

	@Override
	public void refreshSessionData() {
		// 0, which getInt returns when the extra is missing, means no subtitle.
		if (subtitleId != 0) {
			header.setSubtitleText(subtitleId);
			header.setSubtitleVisible(true);
		}

		// Extras are read before super.refreshSessionData, so rib and both flags are set before
		// the base refresh runs and before the texts below are chosen.
		if ((getIntent() != null) && (getIntent().getExtras() != null)) {
			this.isComptantCredit = getIntent().getExtras().getBoolean("COMPTANT_CREDIT");
			this.cashParam = getIntent().getExtras().getBoolean("paramtacash");
			this.rib = getIntent().getExtras().getString("rib");
		}
		
		super.refreshSessionData();

		if(this.isComptantCredit) {
			this.confirmRequestText.setText(getResources().getString(R.string.tcd_e2_confirmer_demande));
			this.conditionsText.setText(getResources().getString(R.string.vcp_texte_transfert_pris_en_compte));
		} else {
			this.confirmRequestText.setText(getResources().getString(R.string.tcd_e2_confirmer_demande_credit_comptant));
			this.conditionsText.setText(getResources().getString(R.string.vcp_texte_transfert_pris_en_compte_credit_comptant));
		}


		if (this.rib != null && !this.isComptantCredit) {
			this.accountText.setText(getString(R.string.tcd_e2_compte_a_crediter) + " " + rib);
		} else {
			findViewById(R.id.compte_bloc).setVisibility(View.GONE);
		}
	}

	/**
	 * Nothing specific to set up for this screen.
	 */
	@Override
	public void submitRequest() {}
}
