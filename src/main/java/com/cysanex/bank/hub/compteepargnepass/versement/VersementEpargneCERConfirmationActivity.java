package com.cysanex.bank.hub.compteepargnepass.versement;

import com.cysanex.bank.hub.common.VersementConfirmationActivity;

public class VersementEpargneCERConfirmationActivity extends VersementConfirmationActivity {

    @Override
    public String getAnalyticsPage() { return "compteepargnepass"; }
}
