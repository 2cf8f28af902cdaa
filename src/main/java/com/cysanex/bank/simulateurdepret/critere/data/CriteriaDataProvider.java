/*
 * Fetches the loan project list from the personal-loan repository and converts it into a
 * SimulationCriteriaDTO. The repository is looked up once, when the object is built, from the
 * current scope of the injected ApplicationModeManager, and only loadCriteria reads it.
 */
package com.cysanex.bank.simulateurdepret.critere.data;

import android.content.Context;

import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.repositories.PersonalLoanRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.interfaces.DataProvider;
import com.cysanex.bank.common.manager.BaseManager;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class CriteriaDataProvider extends BaseManager implements DataProvider {
    public final Lazy<ApplicationModeManager> scopeLazy = KoinJavaComponent.inject(ApplicationModeManager.class);
    /**
     * Field initializers run in textual order, so scopeLazy is already set when this line resolves
     * the repository.
     */
    public final PersonalLoanRepository criteriaRepository = (PersonalLoanRepository) scopeLazy.getValue().getCurrentScope().get(PersonalLoanRepository.class);

    public CriteriaDataProvider(Context context) {
        super(context);
    }

    @Override
    public AbstractDTO getData() {
        return null;
    }

    @Override
    public boolean hasData() {
        return false;
    }

    /**
     * Returns the mapped DTO on success; if fetching or mapping throws, the empty DTO built first
     * goes to handleException and, once that returns, is returned instead.
     */
    public AbstractDTO loadCriteria(boolean isForceReloading) {
        SimulationCriteriaDTO simulationCriteriaDTO = new SimulationCriteriaDTO();
        try{
            List loanProjectModelList = SingleExtKt.blockingGetUnwrap(criteriaRepository.getLoanProjects());
            simulationCriteriaDTO = LoanMapper.Converters.toProjectDTOs(loanProjectModelList);
        } catch (Exception e){
            handleException(e, simulationCriteriaDTO);
        }
        return simulationCriteriaDTO;
    }


}
