package com.cysanex.bank.hub.assurances.horizon.planversement;

import android.os.Bundle;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.common.RecapActivity;

public class PlanVersementCHORecapitulatifActivity extends RecapActivity {

    @Override
    public String getRecapTitle() {
        // displayNumber fills the format argument of the CHO number string.
        return getString(R.string.txt_carrefour_horizons_numero, displayNumber);
    }

    @Override
    public void onValidate(Bundle arguments, int valeurLabel) {
        startScreen(PlanVersementCHOConfirmationActivity.class, arguments, valeurLabel);
    }
}
