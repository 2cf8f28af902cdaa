package com.cysanex.bank.hub.assurances.perspective_dsk;

import com.cysanex.bank.hub.common.VersementConfirmationBaseActivity;

public class VersementDSKConfirmationActivity extends VersementConfirmationBaseActivity
{
    /**
     * Product key for the DSK confirmation screen.
     */
    @Override
    public String getProductId() {
        return "carrefourperspective";
    }
}
