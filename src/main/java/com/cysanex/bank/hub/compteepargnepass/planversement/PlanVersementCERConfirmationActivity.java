/*
 * Ends the CER payment plan flow by giving the base confirmation screen its target route.
 */
package com.cysanex.bank.hub.compteepargnepass.planversement;

import com.cysanex.bank.hub.common.ConfirmationActivity;

public class PlanVersementCERConfirmationActivity extends ConfirmationActivity {

    @Override
    public String getTargetRoute() {
        return "compteepargnepass";
    }

}
