package com.cysanex.bank.passwin.offres;

import android.content.Context;

import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.loader.AbstractDataLoader;

/**
 * Loader for the Pass Win card data.
 */
public class OffresLoader extends AbstractDataLoader<AbstractDTO> {

    public PassWinCardLoader dataSource;

    public boolean forceReload;

    /**
     *
     * @param context the loader context.
     * @param forceReload - flag to force data update.
     */
    public OffresLoader( Context context, boolean forceReload) {
        super(context);
        dataSource = new PassWinCardLoader(context);
        this.forceReload = forceReload;
    }

    @Override
    public AbstractDTO loadInBackground() {
        // The result is kept in the inherited data field as well as returned.
        data = dataSource.loadPassWinCard(forceReload);
        return (AbstractDTO) data;
    }
}
