/*
 * Receipt screen for a CER withdrawal; its only customization is the route returned by
 * getTargetRoute, the same string the CER hub gives as its hub name.
 */
package com.cysanex.bank.hub.compteepargnepass.retrait;

import com.cysanex.bank.hub.common.SavingsWithdrawalReceiptActivity;

public class RetraitEpargneCERConfirmationActivity extends SavingsWithdrawalReceiptActivity {

  @Override
  public String getTargetRoute() {
    return "compteepargnepass";
  }
}
