/*
 * Reads the savings plan of one account for the signed-in user. It blocks on
 * SavingRepository.getPlanVersement, taken from the current Koin application-mode scope, and turns
 * the reply into a ListPageDTO with PlanVersementMapper.
 */
package com.cysanex.bank.hub.common.manager;

import android.content.Context;

import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.models.savings.PlanVersement;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.repositories.SavingRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.hub.common.dto.ListPageDTO;
import com.cysanex.bank.hub.common.helper.PlanVersementMapper;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public class SavingsPlanManager extends BaseManager {

    public final SavingRepository savingsRepository;
    public final UserRetriever dataRetriever;
    public final Lazy<ApplicationModeManager> applicationScope = KoinJavaComponent.inject(ApplicationModeManager.class);

    public SavingsPlanManager(Context context) {
        super(context);
        savingsRepository = (SavingRepository) applicationScope.getValue().getCurrentScope().get(SavingRepository.class);
        dataRetriever = (UserRetriever) applicationScope.getValue().getCurrentScope().get(UserRetriever.class);
    }

    public ListPageDTO getSavingsPlan(String accountNumber) {

        final ListPageDTO listDto = new ListPageDTO();

        final User user = dataRetriever.getUser();
        // Without a user nothing is fetched, and the empty DTO comes back marked not connected.
        if (null != user) {

            listDto.setConnected(true);

            try {
                final PlanVersement planVersement = SingleExtKt.blockingGetUnwrap(savingsRepository.getPlanVersement(accountNumber));
                // On success the mapped DTO is returned in place of listDto, so the connected flag
                // set above is not part of it. An inconsistent plan comes back as null.
                return PlanVersementMapper.toPlanVersementDto(planVersement);
            } catch (Exception exception) {
                // On failure handleException records the error on listDto, which is returned with
                // connected set.
                handleException(exception, listDto);
            }
        }else {

            listDto.setConnected(false);

        }

        return listDto;
    }
}
