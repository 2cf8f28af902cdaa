/*
 * Closes the CAV deposit flow on ConfirmationActivity, whose only override here returns a fixed
 * route string.
 */
package com.cysanex.bank.hub.assurances.avenir;

import com.cysanex.bank.hub.common.ConfirmationActivity;

public class VersementAvenirConfirmationActivity extends ConfirmationActivity
{
    @Override
    public String getTargetRoute() {
        return "carrefouravenir";
    }
}
