/*
 * Sends a deposit of the given amount into the account's passbook for the CER product and returns
 * the operation result, tagged with the CER deposit operation type.
 */
package com.cysanex.bank.hub.compteepargnepass.versement.data;

import android.app.Activity;

import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.loader.CardCreditPassLoader;

/**
 * Sends a deposit into a CER account; the amount comes first, then the account.
 */
public class VersementCERLoader extends CardCreditPassLoader {
    public final String amount;

    public VersementCERLoader(Activity activity, String amount, String accountNumber) {
        super(activity, accountNumber);
        this.amount = amount;
    }

    @Override
    public CreditPassOperationDTO loadInBackground() {
        // The result is kept in data as well as returned.
        data = manager.depositPassbook(cardNumber, amount, "CER", CreditPassOperationDTO.OperationType.VERSEMENT_CER);
        return data;
    }
}
