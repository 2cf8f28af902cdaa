/*
 * Ties the shared withdrawal loader to the ELC product. The base class receives the context and
 * the account number, and createManager builds the ELC manager from that context.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour.retrait.data;

import android.app.Activity;

import com.cysanex.bank.hub.common.loader.WithdrawalLoader;
import com.cysanex.bank.hub.common.manager.SavingsWithdrawalManager;

/**
 * load class for retrait epargne elc
 */
public class RetraitEpargneELCLoader extends WithdrawalLoader {
    public RetraitEpargneELCLoader(Activity context, String accountNo) {
        super(context, accountNo);
    }

    @Override
    public SavingsWithdrawalManager createManager() {
        return new RetraitEpargneELCManager(this.context);
    }
}
