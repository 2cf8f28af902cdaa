/*
 * Shared savings-withdrawal manager fixed to the ELC product. getProductType reads the static
 * productCode, which is public and not final, so reassigning it changes the product type for every
 * instance.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour.retrait.data;

import android.content.Context;

import com.cysanex.bank.hub.common.manager.SavingsWithdrawalManager;

/**
 * Manager class for retrait epargne elc
 */
public class RetraitEpargneELCManager extends SavingsWithdrawalManager {
    public static String productCode = "ELC";

    public RetraitEpargneELCManager(Context context) {
        super(context);
    }

    @Override
    public String getProductType() {
        return productCode;
    }

}
