/*
 * Sends a savings plan input to SavingRepository and reports the outcome as a
 * CreditPassOperationDTO of type PLAN_VERSEMENT. The repository and user retriever come from the
 * current scope of the Koin-injected ApplicationModeManager. The call blocks on the repository's
 * Single and maps the reply with PlanVersementMapper. On success, and only outside application
 * mode, it then updates local state for the contract.
 */
package com.cysanex.bank.hub.common.manager;

import android.content.Context;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.business.laravel.models.PlanVersementInputDto;
import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.repositories.SavingRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.connexion.data.ConnectionDataStore;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.dto.ListPageDTO;
import com.cysanex.bank.hub.common.helper.PlanVersementMapper;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public class PlanVersementSubmitManager extends BaseManager {

    public final SavingRepository savingsRepository;
    public final UserRetriever dataRetriever;
    public final Lazy<ApplicationModeManager> applicationScope = KoinJavaComponent.inject(ApplicationModeManager.class);
    /**
     * Kept for building a ConnectionDataStore after a successful submit.
     */
    public final Context context3;

    public PlanVersementSubmitManager(Context context) {
        super(context);
        context3 = context;
        savingsRepository = (SavingRepository) applicationScope.getValue().getCurrentScope().get(SavingRepository.class);
        dataRetriever = (UserRetriever) applicationScope.getValue().getCurrentScope().get(UserRetriever.class);
    }

    public CreditPassOperationDTO submitPlanVersement(PlanVersementInputDto planVersementInput) {

        final CreditPassOperationDTO result = new CreditPassOperationDTO();

        result.setOperationType(CreditPassOperationDTO.OperationType.PLAN_VERSEMENT);

        final User user = dataRetriever.getUser();

        // Without a signed-in user nothing is sent and the result is marked not connected.
        if (null != user) {

            result.setConnected(true);

            try {
                final ListPageDTO planVersement = PlanVersementMapper.toPlanVersementResultDto(SingleExtKt.blockingGetUnwrap(savingsRepository.putPlanVersement(planVersementInput)));
                
                // A reply flagged by isNotConsistant maps to null and becomes the generic error
                // message instead of attached data.
                if (null != planVersement) {
                    result.attachDto(planVersement);
                } else {
                    result.setMessage(CarrefourBankApplication.Companion.getAppContext().getResources().getString(R.string.ws_error_other));
                }

                // A null message marks success. Only then, and only when the app is not in
                // application mode, is the contract marked as having an installment in the
                // connection store and cancelPlanVersement called for the same contract number.
                if (null == result.getMessage()) {
                    if(!CarrefourBankApplication.Companion.getInstance().isApplicationMode()){
                        final ConnectionDataStore connectionStore = new ConnectionDataStore(context3);
                        connectionStore.markInstallmentExisting(planVersementInput.getContractNumber());
                        savingsRepository.cancelPlanVersement(planVersementInput.getContractNumber());
                    }
                }

            } catch (Exception exception) {
                // Any failure of the blocking call or of the later steps is recorded on the result
                // by handleException, which stays marked connected.
                handleException(exception, result);
            }

        }else {

            result.setConnected(false);

        }

        return result;
    }
}
