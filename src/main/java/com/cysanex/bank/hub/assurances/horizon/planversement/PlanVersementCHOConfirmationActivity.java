/*
 * Closes the CHO payment-plan flow on ConfirmationActivity, whose only override returns a fixed
 * route string.
 */
package com.cysanex.bank.hub.assurances.horizon.planversement;

import com.cysanex.bank.hub.common.ConfirmationActivity;

public class PlanVersementCHOConfirmationActivity extends ConfirmationActivity{

    @Override
    public String getTargetRoute() {
        return "carrefourhorizons";
    }
}
