/*
 * Background loader that builds a SimulationCriteriaDTO either from the repository's project list
 * or from the limits given by LoanLimitsLoader. The constructor stores the selection flags and
 * creates both sources; loadInBackground reads the flags to pick one path, then stores the result
 * in the inherited data field and returns it.
 */
package com.cysanex.bank.simulateurdepret.critere.data;

import android.content.Context;

import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.interfaces.DataProvider;
import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.common.loader.DataSourceProvider;

public class SimulationCriteriaLoader extends AbstractDataLoader<AbstractDTO> implements DataSourceProvider {
    /**
     * Data source manager
     */
    public CriteriaDataProvider criteriaSource;
    public LoanLimitsLoader defaultCriteria;
    /**
     * When true, loadInBackground takes the LoanLimitsLoader path, where projectId, duration and
     * includeMinimums apply; when false, only criteriaSource is used.
     */
    public boolean useDefaultCriteria;
    public int projectId;
    public int duration;
    public boolean includeMinimums;
    public boolean fetchRemote;

    public SimulationCriteriaLoader(Context context, boolean useDefaultCriteria, int projectId, int duration, boolean includeMinimums, boolean fetchRemote) {
        super(context);
        this.useDefaultCriteria = useDefaultCriteria;
        this.projectId = projectId;
        this.duration = duration;
        this.includeMinimums = includeMinimums;
        this.fetchRemote = fetchRemote;
        criteriaSource = new CriteriaDataProvider(context);
        defaultCriteria = new LoanLimitsLoader(context);
    }

    @Override
    public DataProvider getDataSource() {
        return null;
    }

    @Override
    public AbstractDTO loadInBackground(){
        SimulationCriteriaDTO criteria = new SimulationCriteriaDTO();

        // Check if the default/static criteria have to be used
        if(!useDefaultCriteria) {
            // The cast holds because loadCriteria always returns a SimulationCriteriaDTO; on this
            // path none of the limit fields are set by this loader.
            criteria = (SimulationCriteriaDTO)criteriaSource.loadCriteria(fetchRemote);
        } else {
            SimulationCriteriaDTO limits;

            // Load the limits independently of the duration
            if(includeMinimums) {
                // Only the amount bounds are taken from this call; when includeMinimums is false,
                // minAmount and maxAmount stay 0 in the returned DTO.
                limits = (SimulationCriteriaDTO)defaultCriteria.loadLimits(projectId, 0);

                criteria.setMinAmount(limits.getMinAmount());
                criteria.setMaxAmount(limits.getMaxAmount());
            }


            // Load the limits according to the duration
            limits = (SimulationCriteriaDTO)defaultCriteria.loadLimits(projectId, duration);

            // The duration and monthly bounds and the chosen duration and monthly values all come
            // from this second call, which receives the requested duration.
            criteria.setMinDuration(limits.getMinDuration());
            criteria.setMaxDuration(limits.getMaxDuration());
            criteria.setMinMonthly(limits.getMinMonthly());
            criteria.setMaxMonthly(limits.getMaxMonthly());
            criteria.setDuration(limits.getDuration());
            criteria.setMonthly(limits.getMonthly());
        }

        // Keep a reference to the loaded data
        data = criteria;

        return criteria;
    }
}
