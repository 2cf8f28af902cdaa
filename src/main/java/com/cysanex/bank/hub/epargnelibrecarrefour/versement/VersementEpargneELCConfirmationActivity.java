package com.cysanex.bank.hub.epargnelibrecarrefour.versement;

import com.cysanex.bank.hub.common.AbstractVersementConfirmationActivity;

public class VersementEpargneELCConfirmationActivity extends AbstractVersementConfirmationActivity {

    @Override
    public String getProductKey() {
        // Same product key as PlanVersementELCConfirmationActivity returns.
        return "epargnelibrecarrefour";
    }
}
