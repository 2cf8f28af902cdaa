package com.cysanex.bank.hub.epargnelibrecarrefour.versement;

import com.cysanex.bank.hub.common.ConfirmationActivity;

public class VersementEpargneELCConfirmationActivity extends ConfirmationActivity {

    @Override
    public String getTargetRoute() {
        // Same product key as PlanVersementELCConfirmationActivity returns.
        return "epargnelibrecarrefour";
    }
}
