package com.cysanex.bank.hub.assurances.perspective_dsk.planversement;

import android.os.Bundle;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.common.RecapActivity;

/**
 * Activité de récapitulatif du plan de versement programmé (Perspectives)
 */
public class PlanVersementDSKRecapitulatifActivity extends RecapActivity {

	/**
	 * Retourne le libellé du numéro de référence utilisé
	 * 
	 * @return String correspondant au libellé du numéro de référence utilisée
	 */
	@Override
	public String getAccountNumberLabel() {
		// Inserts contractNumber into the localized label format.
		return getString(R.string.txt_carrefour_perspective_dsk_numero, accountNumber);
	}

	@Override
	public void openConfirmation(Bundle data, int nextPageId) {
		// The recap step leads to the confirmation screen with the same bundle and page id.
		startActivityIfAllowed(PlanVersementDSKConfirmationActivity.class, data, nextPageId);
	}

}
