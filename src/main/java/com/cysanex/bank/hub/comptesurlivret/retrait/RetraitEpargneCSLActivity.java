/*
 * Entry screen for withdrawing from a CSL savings account. Its loader fetches withdrawal data for
 * the inherited accountNumber. submitAmount passes the typed amount with the debit and beneficiary
 * accounts to the recap screen, using request code 2. The balance and amount labels come from
 * string resources.
 */
package com.cysanex.bank.hub.comptesurlivret.retrait;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.comptesurlivret.retrait.data.RetraitEpargneLoader;
import com.cysanex.bank.hub.common.SavingsWithdrawalActivity;
import com.cysanex.bank.hub.common.dto.SavingsWithdrawalDTO;

public class RetraitEpargneCSLActivity extends SavingsWithdrawalActivity {

    @Override
    public Loader<SavingsWithdrawalDTO> onCreateLoader(int id, Bundle args) {
        return new RetraitEpargneLoader(this,accountNumber);
    }

    @Override
    public String getBalanceText() {
        return getResources().getString(R.string.epargne_title_CSL);
    }

    @Override
    public void submitAmount(String amount) {
        Bundle b = new Bundle();
        b.putString("MONTANT",amount);
        // Reads withdrawalData, so it must only run after the loader has filled that field.
        b.putString("comptedebiteur", withdrawalData.getDebitAccount());
        b.putString("comptebeneficiare", withdrawalData.getBeneficiaryAccount());
        startActivityIfAllowed(RetraitEpargneCSLRecapitulatifActivity.class, b, 2);
    }

    @Override
    public int getAmountLabelResId() {
        return R.string.livret_carrefour_CSL_banque_numero;
    }
}
