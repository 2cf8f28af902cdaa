/*
 * Recap step of the CAV payment plan on RecapActivity. It builds the account-number label from a
 * format string. On confirmation, it requests PlanVersementCAVConfirmation with the same arguments
 * and request code.
 */
package com.cysanex.bank.hub.assurances.avenir.planversement;

import android.os.Bundle;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.common.RecapActivity;

public class PlanVersementCAVRecapitulatifActivity extends RecapActivity {

    @Override
    public String getAccountNumberLabel() {
        // accountNumber fills the format argument of the CAV number string.
        return getString(R.string.txt_carrefour_avenir_numero, accountNumber);
    }

    @Override
    public void openConfirmation(Bundle arguments, int requestCode) {
        startActivityIfAllowed(PlanVersementCAVConfirmation.class, arguments, requestCode);
    }
}
