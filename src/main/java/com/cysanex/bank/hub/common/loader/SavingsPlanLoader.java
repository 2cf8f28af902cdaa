/*
 * Loads the savings plan of one account off the main thread through SavingsPlanManager, taking the
 * account number from the bundle.
 */
package com.cysanex.bank.hub.common.loader;

import android.app.Activity;
import android.os.Bundle;

import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.hub.common.dto.ListPageDTO;
import com.cysanex.bank.hub.common.manager.SavingsPlanManager;

public class SavingsPlanLoader extends AbstractDataLoader<ListPageDTO> {

    public final SavingsPlanManager savingsPlanManager;

    public String accountNumber = "";

    public SavingsPlanLoader(Activity mActivity, Bundle bundle) {
        super(mActivity);
        savingsPlanManager = new SavingsPlanManager(mActivity);
        // accountNumber defaults to empty text; a bundle without ACCOUNT_NUMBER makes get return
        // null, which replaces that default.
        if (bundle != null) {
            accountNumber = (String) bundle.get("ACCOUNT_NUMBER");
        }
    }

    @Override
    public ListPageDTO loadInBackground() {
        data = savingsPlanManager.getSavingsPlan(accountNumber);

        return (ListPageDTO) data;
    }
}
