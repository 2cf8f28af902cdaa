package com.cysanex.bank.hub.assurances.avenir;

import com.cysanex.bank.hub.common.VersementConfirmationBaseActivity;

public class VersementAvenirConfirmationActivity extends VersementConfirmationBaseActivity
{
    /**
     * Product key. It must stay equal to the one in PlanVersementCAVConfirmation, which names the
     * same product.
     */
    @Override
    public String getProductId() {
        return "carrefouravenir";
    }
}
