/*
 * Closes the CAV payment-plan flow on ConfirmationActivity, whose only override returns a fixed
 * route string.
 */
package com.cysanex.bank.hub.assurances.avenir.planversement;

import com.cysanex.bank.hub.common.ConfirmationActivity;

public class PlanVersementCAVConfirmation extends ConfirmationActivity {

    @Override
    public String getTargetRoute() {
        return "carrefouravenir";
    }

}
