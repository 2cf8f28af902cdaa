/*
 * Final step of the CSL deposit; supplies the route string the base confirmation screen targets.
 */
package com.cysanex.bank.hub.comptesurlivret.versement;

import com.cysanex.bank.hub.common.ConfirmationActivity;

public class VersementEpargneCSLConfirmationActivity extends ConfirmationActivity {

    @Override
    public String getTargetRoute() { return "livretcarrefourbanque"; }
}
