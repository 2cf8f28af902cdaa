package com.cysanex.bank.hub.carteetcreditpass.virement.data;

import android.app.Activity;

import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationService;

/**
 * Loads the credit line's transfer data (RIB and available amount) of the user's card account.
 */
public class CecpVirementLoader extends AbstractDataLoader<CecpVirementData> {
    public final CreditPassOperationService manager;

    public CecpVirementLoader(Activity activity) {
        super(activity);
        manager = new CreditPassOperationService(activity);
    }

    @Override
    public CecpVirementData loadInBackground() {
        data = manager.loadTransferData();
        return data;
    }
}
