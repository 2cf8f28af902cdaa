/*
 * Final step of the CER deposit; supplies the route string the base confirmation screen targets.
 */
package com.cysanex.bank.hub.compteepargnepass.versement;

import com.cysanex.bank.hub.common.ConfirmationActivity;

public class VersementEpargneCERConfirmationActivity extends ConfirmationActivity {

    @Override
    public String getTargetRoute() { return "compteepargnepass"; }
}
