/*
 * Builds the result data in the background by delegating to a ResultatManager created with the
 * activity, then caches the SimulateurResultat in the inherited data field and returns it.
 */
package com.cysanex.bank.simulateurdepret.resultat.data;

import android.app.Activity;

import com.cysanex.bank.common.loader.AbstractDataLoader;

public class ResultatLoader extends AbstractDataLoader<SimulateurResultat> {

    public ResultatManager dataSource;

    public ResultatLoader(Activity activity) {
        super(activity);
        dataSource = new ResultatManager(activity);
    }

    @Override
    public SimulateurResultat loadInBackground() {
        data = dataSource.buildResult();
        return data;
    }
}
