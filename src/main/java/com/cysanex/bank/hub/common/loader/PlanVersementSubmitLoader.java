/*
 * Submits a savings plan input off the main thread by passing it to PlanVersementSubmitManager. It
 * returns the CreditPassOperationDTO that manager builds, holding the connection state, any
 * attached plan and any error message.
 */
package com.cysanex.bank.hub.common.loader;

import android.app.Activity;

import com.cysanex.bank.business.laravel.models.PlanVersementInputDto;
import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.manager.PlanVersementSubmitManager;

public class PlanVersementSubmitLoader extends AbstractDataLoader<CreditPassOperationDTO> {

    public final PlanVersementSubmitManager planVersementManager;
    public final PlanVersementInputDto planVersementInput;
    public PlanVersementSubmitLoader(Activity mActivity, PlanVersementInputDto planVersementInput) {
        super(mActivity);
        planVersementManager = new PlanVersementSubmitManager(mActivity);
        this.planVersementInput = planVersementInput;
    }

    @Override
    public CreditPassOperationDTO loadInBackground() {
        // The input is held from construction, so running this again submits the same input again.
        data = planVersementManager.submitPlanVersement(planVersementInput);

        return (CreditPassOperationDTO) data;
    }
}
