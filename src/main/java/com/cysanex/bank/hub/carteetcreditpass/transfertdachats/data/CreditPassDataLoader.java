/*
 * Background loader for the credit pass screen: it owns a CreditPassDataSource built with
 * skipTransfer false, so each load also attempts the RIB lookup, and it stores the assembled
 * result in the inherited data field.
 */
package com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data;

import android.app.Activity;

import com.cysanex.bank.common.loader.AbstractDataLoader;

public class CreditPassDataLoader extends AbstractDataLoader<CreditPassData> {

    public final CreditPassDataSource dataSource;

    public CreditPassDataLoader(Activity activity) {
        super(activity);
        this.dataSource = new CreditPassDataSource(activity, false);
    }

    @Override
    public CreditPassData loadInBackground() {
        data = dataSource.loadData();
        return data;
    }
}
