/*
 * Savings withdrawal manager for the CER product, created by RetraitEpargneLoader.
 */
package com.cysanex.bank.hub.compteepargnepass.retrait.data;

import android.content.Context;

import com.cysanex.bank.hub.common.manager.SavingsWithdrawalManager;

public class CerHubManager extends SavingsWithdrawalManager {
  public CerHubManager(Context context) {
    super(context);
  }

  /**
   * Static, so getProductType returns "CER" unless something reassigns it, and any reassignment
   * applies to every instance.
   */
  public static String productType = "CER";

  @Override
  public String getProductType() {
    return productType;
  }
}
