/*
 * Builds the balance DTO once and caches it. getData returns the cache when set; otherwise it
 * checks for a logged-in user and flags the DTO immediate from the matching card's payment option.
 * It then fills amounts and purchases from the credit pass of the card account and attaches the
 * last operations. The disconnected result and any result after an exception are cached as well,
 * so later calls return them while cachedData stays set.
 */
package com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data;

import android.content.Context;

import com.cysanex.bank.business.models.creditpass.CreditPass;
import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.models.user.UserCard;
import com.cysanex.bank.business.repositories.CreditPassRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.interfaces.DataProvider;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.hub.carteetcreditpass.dernieresoperations.data.LastOperationsRetriever;
import com.cysanex.bank.hub.common.dto.LastOpsDTO;

import org.koin.java.KoinJavaComponent;

import java.util.List;

import kotlin.Lazy;

/**
 * Carte Encours et Credit Pass > Solde et Derniers Operations > Data Manager
 *
 */
public class SoldeOperationDataManager extends BaseManager implements DataProvider {

    @SuppressWarnings("deprecation")
    public final Lazy<ApplicationModeManager> scopeLazy = KoinJavaComponent.inject(ApplicationModeManager.class);
    /**
     * getValue runs during construction, so the repository comes from whichever application-mode
     * scope is current when this manager is created.
     */
    public final CreditPassRepository creditPassRepository = (CreditPassRepository) scopeLazy.getValue().getCurrentScope().get(CreditPassRepository.class);
    public final UserRetriever retriever = UserRetriever.getInstance();
    public SoldeOperationDTO cachedData;

    public SoldeOperationDataManager(Context context) {
        super(context);
    }

    @Override
    public boolean hasData() {
        return cachedData != null;
    }

    @Override
    public SoldeOperationDTO getData() {
        if(cachedData != null) {
            return cachedData;
        }

        SoldeOperationDTO SoldeOperationDTO = new SoldeOperationDTO();

        //Check if the user is connected, if not, notify and return early.
        User user = retriever.getUser();
        // Without a user the DTO is only marked disconnected, and no card or credit-pass data is
        // fetched.
        if(user == null) {
            SoldeOperationDTO.setConnected(false);
            cachedData = SoldeOperationDTO;
            return SoldeOperationDTO;
        }

        //Common data fetching
        String creditPassAccountNumber = retriever.getCardAccountNumber();
        List<UserCard> cards = user.getCards();

        // Only the first card whose account number equals the card account number is checked. A
        // payment option code such as "i" or "N" makes the DTO immediate; any other code, or null,
        // leaves it false.
        for (UserCard currentCard : cards) {
            if (currentCard.getAccountNumber().equals(creditPassAccountNumber)) {
                String ppc = currentCard.getPaymentOptionCode();
                if (ppc != null && (ppc.equalsIgnoreCase("I") || ppc.equalsIgnoreCase("N"))) {
                    // For now we set same CreditPassDTO like IMMEDIATE or NON_IMMEDIATE for both of case
                    SoldeOperationDTO.setImmediate(true);
                }
                break;
            }
        }

        try {
            CreditPass creditPass = SingleExtKt.blockingGetUnwrap(creditPassRepository.getCreditPass(creditPassAccountNumber));
            SoldeOperationDTO.setPurchases(creditPass.getPurchases());
            if (creditPass.getLastPurchase() != null) {
                SoldeOperationDTO.setComptantDate(creditPass.getLastPurchase().getDateStr());
            }
            SoldeOperationDTO.setComptantEncours(creditPass.getEncours());
            SoldeOperationDTO.setCreditAvailable(creditPass.getAvailableAmount());
            SoldeOperationDTO.setCreditCeiling(creditPass.getCeilingAmount());
            SoldeOperationDTO.setComptantAvailable(creditPass.getComptantAvailableAmount());
            SoldeOperationDTO.setComptantCeiling(creditPass.getComptantCeilingAmount());

            // This local retriever hides the UserRetriever field for the rest of the try block.
            LastOperationsRetriever retriever = new LastOperationsRetriever(context);
            LastOpsDTO lastOpsDTO = retriever.loadLastOperations();

            if (lastOpsDTO != null) {
                SoldeOperationDTO.setLastOpsDTO(lastOpsDTO);

                // The connection, auto-disconnection and network flags are copied only when the
                // last operations carry a message; otherwise the DTO keeps its own values.
                if (lastOpsDTO.getMessage() != null) {
        		    SoldeOperationDTO.setMessage(lastOpsDTO.getMessage());
                    SoldeOperationDTO.setConnected(lastOpsDTO.isConnected());
                    SoldeOperationDTO.setAutoDeconnected(lastOpsDTO.isAutoDeconnected());
                    SoldeOperationDTO.setNetworkEnable(lastOpsDTO.isNetworkEnable());
                }
            }
        } catch (Exception e) {
            // handleException receives the partly filled DTO, so fields set before the failure
            // stay in place.
            handleException(e, SoldeOperationDTO);
        }
        cachedData = SoldeOperationDTO;
        return SoldeOperationDTO;
    }
}
