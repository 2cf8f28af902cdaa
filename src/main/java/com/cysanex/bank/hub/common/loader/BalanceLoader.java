/*
 * Loads the balance date of one savings account off the main thread. It asks BalanceManager using
 * the product type given at construction and the account number read from the bundle.
 */
package com.cysanex.bank.hub.common.loader;

import android.content.Context;
import android.os.Bundle;

import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.hub.common.dto.SituationDateDTO;
import com.cysanex.bank.hub.common.manager.BalanceManager;

public class BalanceLoader extends AbstractDataLoader<AbstractDTO> {

    public final BalanceManager balanceManager;
    public String accountNumber;
    public final String productType;

    public BalanceLoader(Context context, String prodType, Bundle bundle) {
        super(context);
        balanceManager = new BalanceManager(context);
        productType = prodType;
        // With no bundle, or no ACCOUNT_NUMBER key, accountNumber stays null and the manager finds
        // no matching account.
        if (bundle != null) {
            accountNumber = bundle.getString("ACCOUNT_NUMBER");
        }
    }

    @Override
    public SituationDateDTO loadInBackground() {
        data = balanceManager.getBalanceInfo(productType, accountNumber);

        return (SituationDateDTO) data;
    }
}
