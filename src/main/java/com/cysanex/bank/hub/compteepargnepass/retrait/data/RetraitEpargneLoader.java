/*
 * WithdrawalLoader for CER accounts. It passes the activity and account number to the base loader
 * and supplies a CerHubManager, whose product type is CER.
 */
package com.cysanex.bank.hub.compteepargnepass.retrait.data;

import android.app.Activity;

import com.cysanex.bank.hub.common.loader.WithdrawalLoader;
import com.cysanex.bank.hub.common.manager.SavingsWithdrawalManager;

public class RetraitEpargneLoader extends WithdrawalLoader {
  public RetraitEpargneLoader(Activity context, String accountNumber) {
    super(context, accountNumber);
  }

  @Override
  public SavingsWithdrawalManager createManager() {
    return new CerHubManager(context);
  }
}
