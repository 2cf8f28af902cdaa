package com.cysanex.bank.dashboard.data;

import android.content.Context;

import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.interfaces.DataProvider;
import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.common.loader.DataSourceProvider;

/**
 * Loads dashboard data from a replaceable DataProvider. By default this is a DashboardDataSource
 * built from the context.
 */
public class DashboardLoader extends AbstractDataLoader<AbstractDTO> implements DataSourceProvider {

    public DataProvider dataSource;

    /**
     * Constructeur avec le contexte et les informations
     *
     * @param context   Le contexte
     */
    public DashboardLoader(final Context context) {
        super(context);
        this.dataSource = new DashboardDataSource(context);
    }

    /**
     * Throws ClassCastException once setDataSource has installed a provider that is not a
     * DashboardDataSource.
     */
    @Override
    public DashboardDataSource getDataSource() {
        return (DashboardDataSource) dataSource;
    }

    /**
     * Charge les données du tableau de bord depuis la source de données
     *
     * @return          Les données chargées
     */
    @Override
    public DashboardData loadInBackground() {
        // Reads whichever provider is current when the load runs, so setDataSource must be called
        // before loading.
        data = dataSource.getData();
        return (DashboardData) data;
    }

    public void setDataSource(DataProvider dataListener) {
        this.dataSource = dataListener;
    }
}
