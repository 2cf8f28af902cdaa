/*
 * Background loader that hands its card number to the inherited manager's fetchMonthlyPayment call
 * and returns the answer as a credit-pass operation result.
 */
package com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.data;

import android.app.Activity;

import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.loader.CardCreditPassLoader;

public class CreditPassLoader extends CardCreditPassLoader {

    public CreditPassLoader(Activity activity, String cardNumber) {
        super(activity, cardNumber);
    }

    @Override
    public CreditPassOperationDTO loadInBackground() {
        data = manager.fetchMonthlyPayment(cardNumber);
        // The answer also stays in the inherited data field, and the cast requires the manager to
        // return a CreditPassOperationDTO.
        return (CreditPassOperationDTO) data;
    }
}
