/*
 * Closes the CHO deposit flow on ConfirmationActivity, whose only override here returns a fixed
 * route string.
 */
package com.cysanex.bank.hub.assurances.horizon;

import com.cysanex.bank.hub.common.ConfirmationActivity;

public class VersementHorizonsConfirmationActivity extends ConfirmationActivity
{
    @Override
    public String getTargetRoute() {
        return "carrefourhorizons";
    }
}
