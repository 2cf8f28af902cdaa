/*
 * Recap step of the CHO payment plan on RecapActivity. It builds the account-number label from a
 * format string. On confirmation, it requests PlanVersementCHOConfirmationActivity with the same
 * arguments and request code.
 */
package com.cysanex.bank.hub.assurances.horizon.planversement;

import android.os.Bundle;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.common.RecapActivity;

public class PlanVersementCHORecapitulatifActivity extends RecapActivity {

    @Override
    public String getAccountNumberLabel() {
        // accountNumber fills the format argument of the CHO number string.
        return getString(R.string.txt_carrefour_horizons_numero, accountNumber);
    }

    @Override
    public void openConfirmation(Bundle arguments, int requestCode) {
        startActivityIfAllowed(PlanVersementCHOConfirmationActivity.class, arguments, requestCode);
    }
}
