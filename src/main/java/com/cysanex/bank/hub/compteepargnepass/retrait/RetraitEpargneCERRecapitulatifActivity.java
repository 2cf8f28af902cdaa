/*
 * Recap step of a CER withdrawal: its loader sends rawAmount and debitAccount through
 * CardCreditPassRefreshLoader, and onDataReady forwards the returned reference to the receipt
 * screen.
 */
package com.cysanex.bank.hub.compteepargnepass.retrait;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.SavingsWithdrawalConfirmActivity;
import com.cysanex.bank.hub.common.loader.CardCreditPassRefreshLoader;

public class RetraitEpargneCERRecapitulatifActivity extends SavingsWithdrawalConfirmActivity {

  @Override
  public Loader<CreditPassOperationDTO> onCreateLoader(final int id, final Bundle bundle) {
    return new CardCreditPassRefreshLoader(this, rawAmount, debitAccount);
  }

  /**
   * Builds the receipt arguments from the reference, the same raw amount and the accounts written
   * by saveAccountsToBundle, using request code 2 as the entry screen does.
   */
  @Override
  public void onDataReady(String reference) {
    final Bundle args = new Bundle();
    args.putString("reference", reference);
    args.putString("MONTANT", rawAmount);
    saveAccountsToBundle(args);
    startActivityIfAllowed(RetraitEpargneCERConfirmationActivity.class, args, 2);
  }

  @Override
  public int getDebitLabelResId() {
    return R.string.livret_carrefour_CER_banque_numero;
  }
}
