/*
 * Sends a deposit of the given amount into the account's passbook for the ELC product and returns
 * the operation result, tagged with the ELC deposit operation type.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour.versement.data;

import android.app.Activity;

import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.loader.CardCreditPassLoader;

/**
 * Sends a deposit into an ELC account.
 */
public class VersementEpargneELCLoader extends CardCreditPassLoader {
    public final String amount;

    public VersementEpargneELCLoader(Activity activity, String accountNumber, String amount) {
        super(activity, accountNumber);
        this.amount = amount;
    }

    @Override
    public CreditPassOperationDTO loadInBackground() {
        // The result is kept in data as well as returned.
        data = manager.depositPassbook(cardNumber, amount, "ELC", CreditPassOperationDTO.OperationType.VERSEMENT_ELC);
        return data;
    }
}
