/*
 * Withdrawal loader for CSL; the parent handles loading for the debit account, and this subclass
 * supplies only a RetraitEpargneManager built on the inherited context.
 */
package com.cysanex.bank.hub.comptesurlivret.retrait.data;

import android.app.Activity;

import com.cysanex.bank.hub.common.loader.WithdrawalLoader;
import com.cysanex.bank.hub.common.manager.SavingsWithdrawalManager;

public class RetraitEpargneLoader extends WithdrawalLoader {

    public RetraitEpargneLoader(Activity mContext, String debitAccount) {
        super(mContext, debitAccount);
    }

    @Override
    public SavingsWithdrawalManager createManager() {
        return new RetraitEpargneManager(context);
    }
}
