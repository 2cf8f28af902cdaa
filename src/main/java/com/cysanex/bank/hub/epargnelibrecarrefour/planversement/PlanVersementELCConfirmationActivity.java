/*
 * Confirmation step of the ELC payment plan flow, supplying a fixed route string to the inherited
 * ConfirmationActivity.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour.planversement;

import com.cysanex.bank.hub.common.ConfirmationActivity;

/**
 * The Class PlanVersementELCConfirmationActivity.
 *
 *
 */
public class PlanVersementELCConfirmationActivity extends ConfirmationActivity {

    @Override
    public String getTargetRoute() {
        return "epargnelibrecarrefour";
    }
}
