/*
 * Loads a credit pass operation in the background for the card number held by the base loader. The
 * flag fixed at construction picks which of the two manager calls runs, and the result is both
 * stored in the inherited data field and returned.
 */
package com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data;

import android.app.Activity;

import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.loader.CardCreditPassLoader;

/**
 * useSummary chooses transferCash over creditTransfer for the same card number.
 */
public class CreditPassCardLoader extends CardCreditPassLoader {

    public final boolean useSummary;

    public CreditPassCardLoader(Activity activity, String creditpassId, boolean useSummary) {
        super(activity, creditpassId);
        this.useSummary = useSummary;
    }

    @Override
    public CreditPassOperationDTO loadInBackground() {
        if (this.useSummary) {
            data = manager.transferCash(cardNumber);
        } else {
            data = manager.creditTransfer(cardNumber);
        }

        return data;
    }
}
