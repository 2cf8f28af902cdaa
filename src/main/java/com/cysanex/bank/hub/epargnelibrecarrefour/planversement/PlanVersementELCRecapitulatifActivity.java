/*
 * Recap step of the ELC payment plan flow. It formats the account label from accountNumber with
 * the ELC account-number string resource and forwards the bundle and request code to
 * PlanVersementELCConfirmationActivity.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour.planversement;

import android.os.Bundle;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.common.RecapActivity;

public class PlanVersementELCRecapitulatifActivity extends RecapActivity {

    @Override
    public void openConfirmation(final Bundle args, final int requestCode) {
        this.startActivityIfAllowed(PlanVersementELCConfirmationActivity.class, args, requestCode);
    }

    @Override
    public String getAccountNumberLabel() {
        return this.getString(R.string.txt_epargne_libre_carrefour_numero, accountNumber);
    }

}
