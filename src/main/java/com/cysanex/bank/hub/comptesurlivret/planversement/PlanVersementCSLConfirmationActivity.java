/*
 * Ends the CSL payment plan flow by giving the base confirmation screen its target route string.
 */
package com.cysanex.bank.hub.comptesurlivret.planversement;

import com.cysanex.bank.hub.common.ConfirmationActivity;

public class PlanVersementCSLConfirmationActivity extends ConfirmationActivity {

    @Override
    public String getTargetRoute() {
        return "livretcarrefourbanque";
    }
}
