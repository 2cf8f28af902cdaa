package com.cysanex.bank.hub.assurances.avenir.planversement;

import android.os.Bundle;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.common.RecapActivity;

public class PlanVersementCAVRecapitulatifActivity extends RecapActivity {

    @Override
    public String getRecapTitle() {
        // displayNumber fills the format argument of the CAV number string.
        return getString(R.string.txt_carrefour_avenir_numero, displayNumber);
    }

    @Override
    public void onValidate(Bundle arguments, int valeurLabel) {
        startScreen(PlanVersementCAVConfirmation.class, arguments, valeurLabel);
    }
}
