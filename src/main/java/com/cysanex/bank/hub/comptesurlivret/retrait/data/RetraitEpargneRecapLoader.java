package com.cysanex.bank.hub.comptesurlivret.retrait.data;

import android.app.Activity;

import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.loader.CardCreditPassLoader;

public class RetraitEpargneRecapLoader extends CardCreditPassLoader {
    public final String debitAccount;
    public RetraitEpargneRecapLoader(Activity mContext, String amount, String debitAccount) {
        super(mContext,amount);
        this.debitAccount = debitAccount;
    }

    /**
     * Fetches with the inherited cardNumber and this loader's debitAccount. The result is stored
     * in data and cast, so withdrawSavings must return a CreditPassOperationDTO.
     */
    @Override
    public CreditPassOperationDTO loadInBackground() {
        data = manager.withdrawSavings(cardNumber, debitAccount);
        return (CreditPassOperationDTO) data;
    }
}
