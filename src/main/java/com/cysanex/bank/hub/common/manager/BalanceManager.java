/*
 * Finds the balance date of one savings account of the signed-in user. It takes the UserRetriever
 * from the current scope of the ApplicationModeManager injected through Koin. It then fills a
 * SituationDateDTO with the connection state and, when an account matches, that account's balance
 * date.
 */
package com.cysanex.bank.hub.common.manager;

import android.content.Context;

import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.models.user.UserSaving;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.hub.common.dto.SituationDateDTO;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public class BalanceManager extends BaseManager {

    public final UserRetriever dataRetriever;
    public final Lazy<ApplicationModeManager> applicationScope = KoinJavaComponent.inject(ApplicationModeManager.class);

    public BalanceManager(Context context) {
        super(context);
        dataRetriever = (UserRetriever) applicationScope.getValue().getCurrentScope().get(UserRetriever.class);
    }

    public SituationDateDTO getBalanceInfo(String productType, String accountNumber) {

        final SituationDateDTO result = new SituationDateDTO();

        final User user = dataRetriever.getUser();

        // No user means not connected and no date.
        if (null != user) {

            result.setConnected(true);

            for (final UserSaving account : user.getSavings()) {

                // Accounts with no number, or a null requested number, never match. A match needs
                // the product type's text to equal productType exactly and the account numbers to
                // agree ignoring case, and the first match wins. With no match the date stays
                // unset.
                if (null != accountNumber && null != account.getAccountNumber()) {

                    if (account.getProductType().toString().equals(productType) && accountNumber.equalsIgnoreCase(account.getAccountNumber())) {

                        result.setSituationDate(account.getBalanceDate());
                        break;
                    }
                }

            }

        }else {

            result.setConnected(false);

        }

        return result;
    }
}
