/*
 * Fetches a savings account's transactions for the signed-in user and turns them into a LastOpsDTO
 * for the history screen. The repository and user retriever come from the current Koin
 * application-mode scope, and the account is fetched with a blocking call. Each Transaction
 * converts itself with toLastOpDTO, and the list is reversed before it is stored with the term
 * deposit data and the last-page flag.
 */
package com.cysanex.bank.hub.common.manager;

import android.content.Context;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.models.savings.SavingsAccount;
import com.cysanex.bank.business.models.savings.Transaction;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.repositories.SavingRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.hub.common.dto.LastOpDTO;
import com.cysanex.bank.hub.common.dto.LastOpsDTO;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Lazy;

public class TransactionHistoryManager  extends BaseManager {

    public final SavingRepository savingsRepository;
    public final UserRetriever dataRetriever;
    public final Lazy<ApplicationModeManager> applicationScope = KoinJavaComponent.inject(ApplicationModeManager.class);

    public TransactionHistoryManager(Context context, String accountNumber) {
        super(context);
        savingsRepository = (SavingRepository) applicationScope.getValue().getCurrentScope().get(SavingRepository.class);
        dataRetriever = (UserRetriever) applicationScope.getValue().getCurrentScope().get(UserRetriever.class);
    }

    @SuppressWarnings({"Duplicates"})
    public LastOpsDTO getTransactionHistory(String accountNumber) {

        final LastOpsDTO lastOpsDTO = new LastOpsDTO();

        final ArrayList<LastOpDTO> operations = new ArrayList<>();

        final User user = dataRetriever.getUser();
        if (null != user) {

            // An empty account number is replaced by the user's card account number. A null one is
            // left as is and then fails in parseLong below.
            if (null != accountNumber){
                if (accountNumber.isEmpty()) {
                    accountNumber = dataRetriever.getCardAccountNumber();
                }
            }

            lastOpsDTO.setConnected(true);

            final SavingsAccount savingsAccount;

            try {
                savingsAccount = SingleExtKt.blockingGetUnwrap(savingsRepository.getSavingsAccount(Long.parseLong(accountNumber)));
            } catch (Exception e) {
                // Parse and fetch failures are recorded by handleException and end the call with
                // the DTO connected but without operations.
                handleException(e, lastOpsDTO);

                return lastOpsDTO;
            }

            // A missing account, or a page without pagination status, gives the generic error
            // message instead of data.
            if (savingsAccount != null && savingsAccount.getTransactionPage().getPaginationStatus() != null) {
                lastOpsDTO.setTermDepositInfo(savingsAccount.getCompteATerme());
                lastOpsDTO.setLastPage(savingsAccount.getTransactionPage().isLastPage());

                for (final Transaction operation : savingsAccount.getTransactionPage().getTransactions()) {
                    operations.add(operation.toLastOpDTO());
                }
                

                // Reversal flips the repository's order, so transactions A, B, C are listed as C,
                // B, A.
                Collections.reverse(operations);

                lastOpsDTO.setLastOperations(operations);

            } else {
                lastOpsDTO.setMessage(context.getResources().getString(R.string.ws_error_other));
            }
        }else {

            lastOpsDTO.setConnected(false);

        }

        return lastOpsDTO;
    }



}
