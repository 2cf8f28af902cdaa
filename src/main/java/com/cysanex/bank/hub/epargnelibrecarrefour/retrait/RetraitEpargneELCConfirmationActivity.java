/*
 * Receipt screen for a finished ELC withdrawal. Its only ELC-specific part is the route name it
 * returns as the target route.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour.retrait;

import com.cysanex.bank.hub.common.SavingsWithdrawalReceiptActivity;

/**
 * Confirmation activity for an ELC savings withdrawal.
 */
public class RetraitEpargneELCConfirmationActivity extends SavingsWithdrawalReceiptActivity {

    @Override
    public String getTargetRoute() {
        return "epargnelibrecarrefour";
    }
}
