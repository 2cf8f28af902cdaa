/*
 * Entry screen for a CER savings withdrawal. Its loader fetches withdrawal data for accountNumber
 * through RetraitEpargneLoader, and submitAmount hands the entered amount on to the recap screen.
 */
package com.cysanex.bank.hub.compteepargnepass.retrait;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.common.SavingsWithdrawalActivity;
import com.cysanex.bank.hub.common.dto.SavingsWithdrawalDTO;
import com.cysanex.bank.hub.compteepargnepass.retrait.data.RetraitEpargneLoader;

public class RetraitEpargneCERActivity extends SavingsWithdrawalActivity {
  @Override
  public Loader<SavingsWithdrawalDTO> onCreateLoader(final int id, final Bundle bundle) {
    return new RetraitEpargneLoader(this, accountNumber);
  }

  @Override
  public String getBalanceText() {
    return getResources().getString(R.string.epargne_title_CER);
  }

  /**
   * Reads the debit and beneficiary accounts from withdrawalData, so it must only be called once
   * that data has loaded. The amount string passes through unchanged under MONTANT, with request
   * code 2.
   */
  @Override
  public void submitAmount(String amount) {
    final Bundle args = new Bundle();
    args.putString("MONTANT", amount);
    args.putString("comptedebiteur", withdrawalData.getDebitAccount());
    args.putString("comptebeneficiare", withdrawalData.getBeneficiaryAccount());
    startActivityIfAllowed(RetraitEpargneCERRecapitulatifActivity.class, args, 2);
  }

  @Override
  public int getAmountLabelResId() {
    return R.string.livret_carrefour_CER_banque_numero;
  }
}
