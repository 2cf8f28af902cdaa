/*
 * Builds a LastOpsDTO of recent credit-pass operations for the current card account.
 * loadLastOperations reads the signed-in user from the UserRetriever singleton. Only when
 * hasCardForAccount or isCrscCard is true does it wait on the repository's getCreditPass call and
 * map each operation through OperationHelper. A failure goes to BaseManager.handleException
 * together with the DTO, so the caller still gets an object back. The repository is resolved at
 * construction from the scope that ApplicationModeManager holds at that moment.
 */
package com.cysanex.bank.hub.carteetcreditpass.dernieresoperations.data;

import android.content.Context;

import com.cysanex.bank.business.models.creditpass.CreditPassOperation;
import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.repositories.CreditPassRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.hub.common.dto.LastOpDTO;
import com.cysanex.bank.hub.common.dto.LastOpsDTO;
import com.cysanex.bank.hub.common.helper.OperationHelper;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;

import kotlin.Lazy;

public class LastOperationsRetriever extends BaseManager {

    public UserRetriever connectionRetriever;

    public final Lazy<ApplicationModeManager> applicationScope = KoinJavaComponent.inject(ApplicationModeManager.class);

    /**
     * Resolved once, when the instance is created, from whichever scope is current then; a later
     * scope switch does not change this field.
     */
    public final CreditPassRepository creditPassRepository = applicationScope.getValue().getCurrentScope().get(CreditPassRepository.class);

    public LastOperationsRetriever(Context context) {
        super(context);
        connectionRetriever = UserRetriever.getInstance();
    }

    public LastOpsDTO loadLastOperations() {

        LastOpsDTO lastOpsDto = new LastOpsDTO();
        ArrayList<LastOpDTO> lastOperations = new ArrayList<>();

        // With no user the DTO is only marked not connected, and its operation list is never set.
        if (connectionRetriever.getUser() != null) {

            String accountNumber = connectionRetriever.getCardAccountNumber();

            lastOpsDto.setConnected(true);

            if (connectionRetriever.hasCardForAccount() || connectionRetriever.isCrscCard()) {

                try {
                    // blockingGetUnwrap makes the calling thread wait until the repository's
                    // single result arrives, so this method returns only after the network or
                    // cache answers.
                    for (CreditPassOperation operation : SingleExtKt.blockingGetUnwrap(creditPassRepository.getCreditPass(accountNumber)).getLatestOperations()) {
                        lastOperations.add(OperationHelper.toOperationDto(operation));
                    }
                    lastOpsDto.setLastOperations(lastOperations);
                    lastOpsDto.setLastPage(true);
                } catch (Exception e) {
                    // On failure the account number is passed to selectAccount before the
                    // exception is handed on; lastPage and the operation list stay unset.
                    creditPassRepository.selectAccount(accountNumber);
                    handleException(e, lastOpsDto);
                }

            }

        } else {
            lastOpsDto.setConnected(false);
        }

        return lastOpsDto;
    }

}
