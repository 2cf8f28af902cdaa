package com.cysanex.bank.hub.assurances.horizon.data;

import android.app.Activity;

import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.loader.CardCreditPassLoader;

/**
 * Sends a deposit into a life-insurance contract (CAV, CHO, DSK). hasCard arrives as "true" or
 * "false".
 */
public class HorizonDataLoader extends CardCreditPassLoader {
    public final String amount;
    public final String hasCard;

    public HorizonDataLoader(Activity activity, String accountNumber, String amount, String hasCard) {
        super(activity, accountNumber);
        this.amount = amount;
        this.hasCard = hasCard;
    }

    @Override
    public CreditPassOperationDTO loadInBackground() {
        data = manager.depositLifeInsurance(cardNumber, amount, Boolean.parseBoolean(hasCard));
        return data;
    }
}
