/*
 * Base for loaders that fetch credit pass operations for one card. It keeps the card number and a
 * CreditPassOperationService built from the activity, and subclasses write loadInBackground using
 * both.
 */
package com.cysanex.bank.hub.common.loader;

import android.app.Activity;

import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationService;

public abstract class CardCreditPassLoader extends AbstractDataLoader<CreditPassOperationDTO> {

    public String cardNumber;
    public CreditPassOperationService manager;

    public CardCreditPassLoader(Activity activity, String cardNumber) {
        super(activity);
        
        this.cardNumber = cardNumber;

        this.manager = new CreditPassOperationService(activity);
    }
}
