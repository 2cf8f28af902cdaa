/*
 * Recap step of the CSL payment plan. It formats the inherited accountNumber into the CSL account
 * label and opens PlanVersementCSLConfirmationActivity with the same bundle and request code.
 */
package com.cysanex.bank.hub.comptesurlivret.planversement;

import android.os.Bundle;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.common.RecapActivity;

public class PlanVersementCSLRecapitulatifActivity extends RecapActivity {
    @Override
    public String getAccountNumberLabel() {
        return getString(R.string.livret_carrefour_CSL_banque_numero, accountNumber);
    }

    @Override
    public void openConfirmation(Bundle bundle, int requestCode) {
        startActivityIfAllowed(PlanVersementCSLConfirmationActivity.class, bundle, requestCode);
    }
}
