/*
 * Loads the savings accounts through SavingsTransferFactory.getAllTransferData on the loader's
 * background thread. The result is stored in data and returned as a generic DTO.
 */
package com.cysanex.bank.hub.multiepargne.data;

import android.app.Activity;

import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.hub.common.manager.SavingsTransferFactory;

/**
 * Loads the user's savings accounts (primary and secondary) from the cached session.
 */
public class EpargneLoader extends AbstractDataLoader<AbstractDTO> {
    public final SavingsTransferFactory manager;

    public EpargneLoader(Activity activity) {
        super(activity);
        // The factory is built with the activity and kept for each load.
        manager = new SavingsTransferFactory(activity);
    }

    @Override
    public AbstractDTO loadInBackground() {
        data = manager.getAllTransferData();
        return data;
    }
}
