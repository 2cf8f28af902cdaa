package com.cysanex.bank.dashboard.data;

import android.content.Context;

import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.hub.common.dto.LastOpsDTO;
import com.cysanex.bank.hub.common.manager.TransactionHistoryManager;

/**
 * Classe permettant de charger les transactions d'un compte
 */
public class AccountDetailLoader extends AbstractDataLoader<AbstractDTO> {

    /**
     * Identifiant du compte dont les transactions sont rechechées
     */
    public final String accountId;
    /**
     * Manager permettant de charger les données
     */
    public TransactionHistoryManager manager;


    /**
     * Constructeur avec le contexte et les informations
     *
     * @param context   Le contexte
     * @param idCompte  L'identifiant du compte
     */
    public AccountDetailLoader(final Context context, final String scope,final String idCompte) {
        super(context);
        // One manager per loader, bound to the given scope and reused by every load.
        this.manager = new TransactionHistoryManager(context, scope);
        accountId = idCompte;
    }

    /**
     * Charge l'historique des transactions du compte
     *
     * @return          Les données chargées
     */
    @Override
    public LastOpsDTO loadInBackground() {
        // The result is stored in the inherited data field and also returned. The cast throws
        // ClassCastException if the manager returns anything other than a LastOpsDTO.
        data = manager.getTransactionHistory(accountId);
        return (LastOpsDTO) data;
    }

}
