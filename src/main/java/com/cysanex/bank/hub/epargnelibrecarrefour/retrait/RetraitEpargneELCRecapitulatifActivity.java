/*
 * Summary step of the ELC withdrawal, built on the shared confirm screen. Its loader is created
 * from the raw amount and the debit account held by the base class. When onDataReady receives a
 * string, that string is stored as the reference. The raw amount and the saved accounts are added
 * to the same bundle, which opens the ELC receipt screen.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour.retrait;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.SavingsWithdrawalConfirmActivity;
import com.cysanex.bank.hub.common.loader.CardCreditPassRefreshLoader;

/**
 * Summary activity for an ELC savings withdrawal.
 */
public class RetraitEpargneELCRecapitulatifActivity extends SavingsWithdrawalConfirmActivity {

    @Override
    public Loader<CreditPassOperationDTO> onCreateLoader(int loaderId, Bundle args) {
        return new CardCreditPassRefreshLoader(this, this.rawAmount, this.debitAccount);
    }

    @Override
    public void onDataReady(String data) {
        Bundle bundle = new Bundle();

        bundle.putString("reference", data);
        bundle.putString("MONTANT", this.rawAmount);
        saveAccountsToBundle(bundle);

        startActivityIfAllowed(RetraitEpargneELCConfirmationActivity.class, bundle, 2);
    }

    @Override
    public int getDebitLabelResId() {
        return R.string.livret_carrefour_ELC_banque_numero;
    }
}
