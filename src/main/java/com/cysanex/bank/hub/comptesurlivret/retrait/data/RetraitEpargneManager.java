/*
 * Builds withdrawal data for a CSL passbook account. It takes the signed-in user from
 * dataRetriever and finds that user's CSL saving with the given number. It then resolves the RIB
 * through the bank ID records. It loads the passbook account from a SavingRepository taken from
 * the current application-mode scope and maps it with WithdrawalMapper. Without a user the result
 * is only marked not connected.
 */
package com.cysanex.bank.hub.comptesurlivret.retrait.data;

import android.content.Context;

import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.models.user.UserBankIdData;
import com.cysanex.bank.business.models.user.UserSaving;
import com.cysanex.bank.business.repositories.SavingRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.hub.common.dto.SavingsWithdrawalDTO;
import com.cysanex.bank.hub.common.helper.WithdrawalMapper;
import com.cysanex.bank.hub.common.manager.SavingsWithdrawalManager;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public class RetraitEpargneManager extends SavingsWithdrawalManager {

    static public String productType = "CSL";
    public final Lazy<ApplicationModeManager> scopeLazy = KoinJavaComponent.inject(ApplicationModeManager.class);
    /**
     * Resolved once at construction from whichever scope is current, so this instance keeps that
     * repository even if the scope later changes.
     */
    public final SavingRepository repository = (SavingRepository) scopeLazy.getValue().getCurrentScope().get(SavingRepository.class);

    public RetraitEpargneManager(Context mContext) {
        super(mContext);
    }

    @Override
    public String getProductType() {
        return productType;
    }

    @Override
    public SavingsWithdrawalDTO getWithdrawalInfo(String accountNumber) {
        // Stays null when no saving or bank ID record matches, and that null reaches the mapper as
        // the RIB.
        String ribNumber = null;
        SavingsWithdrawalDTO dto = new SavingsWithdrawalDTO();
        User user = dataRetriever.getUser();
        if (user != null) {
            for (UserSaving saving : user.getSavings()) {
                // The first saving matching both the type string and the account number ends the
                // outer loop, whether or not a RIB was found.
                if (saving.getProductType().toString().equals(productType) && accountNumber.equals(saving.getAccountNumber())) {
                    for (UserBankIdData accountID : user.getBankIDData()) {
                        // Integer.toString yields only digits and an optional minus sign, so this
                        // pattern match acts as whole-string equality: 42 matches "42" but not
                        // "142".
                        if (accountID.getBankAccountIDNumber().matches(Integer.toString(saving.getBankAccountIDNumber()))) {
                            ribNumber = accountID.getBankAccountIDAccountNumber();
                            break;
                        }
                    }
                    break;
                }
            }

            String householdNumber = user.getHouseholdNumber();
            // Set on the initial dto. If mapping succeeds, dto is replaced by the mapper's object;
            // if it throws, handleException receives this connected dto.
            dto.setConnected(true);
            try {
                String componentCode = user.getComponentCode().toString();
                dto = WithdrawalMapper.toWithdrawalDto(SingleExtKt.blockingGetUnwrap(repository.getPassbookAccount(accountNumber, householdNumber, componentCode)), accountNumber, ribNumber);
            } catch (Exception e) {
                handleException(e, dto);
            }
        } else {
            dto.setConnected(false);
        }
        return dto;
    }
}
