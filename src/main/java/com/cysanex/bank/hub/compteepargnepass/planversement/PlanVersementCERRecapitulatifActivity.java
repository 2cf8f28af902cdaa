/*
 * Recap step of the CER payment plan. It formats the inherited accountNumber into the account
 * label and opens PlanVersementCERConfirmationActivity, passing on the bundle and request code.
 */
package com.cysanex.bank.hub.compteepargnepass.planversement;

import android.os.Bundle;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.common.RecapActivity;

public class PlanVersementCERRecapitulatifActivity extends RecapActivity {
    @Override
    public String getAccountNumberLabel() {
        return getString(R.string.txt_epargne_pass_numero, accountNumber);
    }
    @Override
    public void openConfirmation(Bundle bundle, int requestCode) {
        startActivityIfAllowed(PlanVersementCERConfirmationActivity.class, bundle, requestCode);
    }
}
