/*
 * Receipt screen ending a CSL withdrawal, targeting the same route the hub activity gives as its
 * name.
 */
package com.cysanex.bank.hub.comptesurlivret.retrait;

import com.cysanex.bank.hub.common.SavingsWithdrawalReceiptActivity;

public class RetraitEpargneCSLConfirmationActivity extends SavingsWithdrawalReceiptActivity {

    @Override
    public String getTargetRoute() {
        return "livretcarrefourbanque";
    }
}
