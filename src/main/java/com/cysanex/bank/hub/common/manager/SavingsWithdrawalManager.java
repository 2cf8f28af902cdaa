/*
 * Gathers what a savings withdrawal screen needs for one account: the linked bank account to
 * credit, the amount available to withdraw and today's date. Subclasses say which product type to
 * match through getProductType. The user comes from UserRetriever.getInstance, while the savings
 * account is fetched, blocking, from the SavingRepository in the current Koin application-mode
 * scope.
 */
package com.cysanex.bank.hub.common.manager;

import android.content.Context;

import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.models.savings.SavingsAccount;
import com.cysanex.bank.business.models.savings.SavingsAccountCompteATerme;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.models.user.UserBankIdData;
import com.cysanex.bank.business.models.user.UserSaving;
import com.cysanex.bank.business.repositories.SavingRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.hub.common.dto.SavingsWithdrawalDTO;

import org.koin.java.KoinJavaComponent;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class SavingsWithdrawalManager extends BaseManager {

    public UserRetriever dataRetriever;
    public SavingsWithdrawalManager(Context context) {
        super(context);
        dataRetriever = UserRetriever.getInstance();
    }

    public abstract String getProductType();

    public SavingsWithdrawalDTO getWithdrawalInfo(String accountNumber) {

        final SavingsWithdrawalDTO savingsWithdrawalDTO = new SavingsWithdrawalDTO();

        final User user = dataRetriever.getUser();


        Double avaiableAmountWithdrawal = null;
        String beneficiaryAccountNumberIdb = null;

        // A null user, a null savings list or a null value used in the matching throws
        // NullPointerException. That exception is caught below and reported as not connected.
        try {
            // Find the bank account linked to the matching savings product
            for (UserSaving saving : user.getSavings()) {
                if (saving.getProductType().toString().equals(getProductType()) && accountNumber.equals(saving.getAccountNumber())) {
                    for (UserBankIdData account : user.getBankIDData()) {
                        // The link is found by matching the bank ID entry's number, as a regular
                        // expression, against the decimal text of the saving's bank account ID.
                        // The first hit supplies the beneficiary account number, and no hit leaves
                        // it null.
                        if (account.getBankAccountIDNumber().matches(Integer.toString(saving.getBankAccountIDNumber()))) {
                            beneficiaryAccountNumberIdb = account.getBankAccountIDAccountNumber();
                            break;
                        }
                    }

                    break;
                }
            }
            savingsWithdrawalDTO.setConnected(true);
        } catch (NullPointerException e) {
            savingsWithdrawalDTO.setConnected(false);

            return savingsWithdrawalDTO;
        }

        try {
            // A non-numeric or null account number makes parseLong throw. handleException records
            // that error before the DTO is returned without date, amount or accounts.
            SavingsAccount savingsAccount = SingleExtKt.blockingGetUnwrap(((SavingRepository) ((ApplicationModeManager) KoinJavaComponent.inject(ApplicationModeManager.class).getValue()).getCurrentScope().get(SavingRepository.class)).getSavingsAccount(Long.parseLong(accountNumber)));

            if (savingsAccount != null){
                final SavingsAccountCompteATerme compteATerme = savingsAccount.getCompteATerme();
                // The available amount is read only when the transaction page has a pagination
                // status and the account has term deposit data. Otherwise it stays null and the
                // DTO's amount is left unset.
                if (savingsAccount.getTransactionPage().getPaginationStatus() != null && compteATerme != null ) {
                    avaiableAmountWithdrawal = compteATerme.getAvailableAmountWithdrawal();
                }
            }
        } catch (Exception exception) {
            handleException(exception, savingsWithdrawalDTO);

            return savingsWithdrawalDTO;
        }
        savingsWithdrawalDTO.setAvailableDate(new SimpleDateFormat("dd/MM/yy").format(new Date()));

        if (null != avaiableAmountWithdrawal) {
            savingsWithdrawalDTO.setAmount(avaiableAmountWithdrawal);
        }

        savingsWithdrawalDTO.setBeneficiaryAccount(beneficiaryAccountNumberIdb);
        savingsWithdrawalDTO.setDebitAccount(accountNumber);

        return savingsWithdrawalDTO;
    }
}
