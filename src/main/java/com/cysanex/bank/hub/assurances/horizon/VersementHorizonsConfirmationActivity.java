package com.cysanex.bank.hub.assurances.horizon;

import com.cysanex.bank.hub.common.VersementConfirmationBaseActivity;

public class VersementHorizonsConfirmationActivity extends VersementConfirmationBaseActivity
{
    /**
     * Product key. It must stay equal to the one in PlanVersementCHOConfirmationActivity.
     */
    @Override
    public String getProductId() {
        return "carrefourhorizons";
    }
}
