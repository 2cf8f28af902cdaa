/*
 * Supplies the ELC specifics to the shared savings-withdrawal screen: a loader for the inherited
 * account number, the title and label strings, and the next step. On submit, the entered amount
 * and the debit and beneficiary accounts from the inherited withdrawalData are put in a bundle,
 * which is handed to the ELC summary screen.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour.retrait;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.common.SavingsWithdrawalActivity;
import com.cysanex.bank.hub.common.dto.SavingsWithdrawalDTO;
import com.cysanex.bank.hub.epargnelibrecarrefour.retrait.data.RetraitEpargneELCLoader;

/**
 * Withdrawal activity for the ELC savings account.
 */
public class RetraitEpargneELCActivity extends SavingsWithdrawalActivity {
    @Override
    public Loader<SavingsWithdrawalDTO> onCreateLoader(int loaderId, Bundle args) {
        // accountNumber is inherited state. The loader passes it on and creates the ELC manager.
        return new RetraitEpargneELCLoader(this, this.accountNumber);
    }

    @Override
    public String getBalanceText() {
        // The balance text is a fixed ELC title string, not a formatted amount.
        return this.getResources().getString(R.string.epargne_title_ELC);
    }

    @Override
    public void submitAmount(String amount) {

        Bundle bundle = new Bundle();
        bundle.putString("MONTANT", amount);
        bundle.putString("comptedebiteur", this.withdrawalData.getDebitAccount());
        bundle.putString("comptebeneficiare", this.withdrawalData.getBeneficiaryAccount());

        startActivityIfAllowed(RetraitEpargneELCRecapitulatifActivity.class, bundle, 2);
    }

    @Override
    public int getAmountLabelResId() {
        return R.string.livret_carrefour_ELC_banque_numero;
    }

}
