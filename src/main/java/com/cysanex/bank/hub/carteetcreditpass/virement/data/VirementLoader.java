package com.cysanex.bank.hub.carteetcreditpass.virement.data;

import android.app.Activity;

import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.loader.CardCreditPassLoader;

/**
 * Sends the transfer of the given amount from the credit line to the bank account.
 */
public class VirementLoader extends CardCreditPassLoader {
    public final String amount;

    public VirementLoader(Activity activity, String amount) {
        super(activity, null);
        this.amount = amount;
    }

    @Override
    public CreditPassOperationDTO loadInBackground() {
        data = manager.transferToBankAccount(amount);
        return data;
    }
}
