/*
 * Loads credit pass operations for a card by calling planDeposit on the inherited service with the
 * card number and a card reference.
 */
package com.cysanex.bank.hub.common.loader;

import android.app.Activity;

import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;

public class CardCreditPassRefreshLoader extends CardCreditPassLoader {

    public final String cardReference;

    public CardCreditPassRefreshLoader(Activity activity, String cardNumber, String cardReference) {
        super(activity, cardNumber);
        
        this.cardReference = cardReference;
    }

    @Override
    public CreditPassOperationDTO loadInBackground() {
        // The result is kept in the inherited data field as well as returned.
        data = manager.planDeposit(cardNumber, cardReference);

        return data;
    }
}
