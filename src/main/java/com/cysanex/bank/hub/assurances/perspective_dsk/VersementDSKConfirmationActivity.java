/*
 * Closes the DSK deposit flow on ConfirmationActivity, whose only override here returns a fixed
 * route string.
 */
package com.cysanex.bank.hub.assurances.perspective_dsk;

import com.cysanex.bank.hub.common.ConfirmationActivity;

public class VersementDSKConfirmationActivity extends ConfirmationActivity
{
    @Override
    public String getTargetRoute() {
        return "carrefourperspective";
    }
}
