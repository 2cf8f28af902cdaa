/*
 * Recap step of a CSL withdrawal. The loader sends the inherited rawAmount and debitAccount.
 * onDataReady receives the returned reference and opens the confirmation screen with that
 * reference, the amount and the accounts written by saveAccountsToBundle, using request code 2.
 */
package com.cysanex.bank.hub.comptesurlivret.retrait;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.comptesurlivret.retrait.data.RetraitEpargneRecapLoader;
import com.cysanex.bank.hub.common.SavingsWithdrawalConfirmActivity;

public class RetraitEpargneCSLRecapitulatifActivity extends SavingsWithdrawalConfirmActivity {

    @Override
    public Loader<CreditPassOperationDTO> onCreateLoader(int id, Bundle args) {
        return new RetraitEpargneRecapLoader(this, rawAmount, debitAccount);
    }

    @Override
    public void onDataReady(String data) {
        Bundle b = new Bundle();
        b.putString("reference",data);
        b.putString("MONTANT",rawAmount);
        saveAccountsToBundle(b);
        startActivityIfAllowed(RetraitEpargneCSLConfirmationActivity.class, b, 2);
    }

    @Override
    public int getDebitLabelResId() {
        return R.string.livret_carrefour_CSL_banque_numero;
    }
}
