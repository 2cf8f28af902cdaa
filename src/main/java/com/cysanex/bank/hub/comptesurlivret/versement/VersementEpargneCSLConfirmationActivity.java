package com.cysanex.bank.hub.comptesurlivret.versement;

import com.cysanex.bank.hub.common.VersementConfirmationActivity;

public class VersementEpargneCSLConfirmationActivity extends VersementConfirmationActivity {

    @Override
    public String getAnalyticsPage() { return "livretcarrefourbanque"; }
}
