package com.cysanex.bank.hub.comptesurlivret.versement.data;

import android.app.Activity;

import com.cysanex.bank.R;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.loader.CardCreditPassLoader;

/**
 * Sends a deposit into a CSL passbook. availableAmount is the balance of the debited savings
 * account ("0" when the current account is debited); a larger amount is refused before sending.
 */
public class VersementCSLLoader extends CardCreditPassLoader {
    public final String amount;
    public final String availableAmount;

    public VersementCSLLoader(Activity activity, String accountNumber, String amount, String availableAmount) {
        super(activity, accountNumber);
        this.amount = amount;
        this.availableAmount = availableAmount;
    }

    @Override
    public CreditPassOperationDTO loadInBackground() {
        float available = MoneyUtils.parseAmount(availableAmount);
        if (available > 0f && MoneyUtils.parseAmount(amount) > available) {
            CreditPassOperationDTO refused = new CreditPassOperationDTO();
            refused.setOperationType(CreditPassOperationDTO.OperationType.PASSBOOK_PAYMENT);
            refused.setMessage(getContext().getString(R.string.saisissez_un_montant_inferieur_a_votre_disponible, availableAmount));
            data = refused;
        } else {
            data = manager.depositPassbook(cardNumber, amount, "CSL", CreditPassOperationDTO.OperationType.PASSBOOK_PAYMENT);
        }
        return data;
    }
}
