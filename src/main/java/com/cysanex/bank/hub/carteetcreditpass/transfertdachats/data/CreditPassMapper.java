/*
 * Converts the repository's CreditPass model into a fresh CreditPassData, called by
 * CreditPassDataSource right after the fetch.
 */
package com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data;

import com.cysanex.bank.business.models.creditpass.CreditPass;
import com.cysanex.bank.business.models.creditpass.CreditPassPurchase;

public class CreditPassMapper {
    public static CreditPassData toCreditPassData(CreditPass creditPass, String cardAccountNumber, boolean passPresent) {
        CreditPassData creditPassData = new CreditPassData();
        creditPassData.setConnected(true);
        creditPassData.setPassPresent(passPresent);

        // A null model still yields a connected object carrying only the pass flag and the account
        // number.
        if (creditPass != null) {
            creditPassData.setCashAmount(creditPass.getCashAmount());
            creditPassData.setCreditAmount(creditPass.getCreditAmount());
            creditPassData.setEncours(creditPass.getEncours());
            CreditPassPurchase lastPurchase = creditPass.getLastPurchase();
            // The last purchase is optional; without it the date stays null.
            if (lastPurchase != null) {
                creditPassData.setLastPurchaseDate(lastPurchase.getDateStr());
            }

            creditPassData.setComptantAvailableAmount(creditPass.getComptantAvailableAmount());
            creditPassData.setComptantCeilingAmount(creditPass.getComptantCeilingAmount());
            creditPassData.setAvailableAmount(creditPass.getAvailableAmount());
            creditPassData.setCeilingAmount(creditPass.getCeilingAmount());
        }

        // Set last so the caller's account number is present whether or not the model was null.
        creditPassData.setAccountNumber(cardAccountNumber);
        return creditPassData;
    }
}
