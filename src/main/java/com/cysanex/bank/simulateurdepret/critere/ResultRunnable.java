/*
 * Handles the outcome of an offer request for the criteria activity. A null outcome shows the
 * generic error popup. A DTO accepted by handleDtoResult either shows its message in a popup or
 * moves on to the result screen.
 */
package com.cysanex.bank.simulateurdepret.critere;

import android.os.Handler;
import android.text.TextUtils;

import com.cysanex.bank.R;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.simulateurdepret.critere.data.SimulationDePretResultDTO;

public class ResultRunnable implements Runnable {

    public final SimulateurDePretCritereActivity activity;
    public final SimulationDePretResultDTO dto;

    public ResultRunnable(SimulateurDePretCritereActivity activity, SimulationDePretResultDTO dto) {
        this.activity = activity;
        this.dto = dto;

    }

    @Override
    public void run() {
        if (dto != null) {
            // When handleDtoResult returns false, nothing more happens here and the loading
            // overlay is left in its current state.
            if (activity.handleDtoResult(dto)) {
                if (!TextUtils.isEmpty(dto.getMessage())) {
                    activity.hideLoading();
                    DialogHelper.showPopinMessage(activity, dto.getMessage());
                } else {
                    // Navigation is posted as a later message on the current thread's queue. The
                    // overlay is not hidden on this path; NavigateToResultRunnable only clears the
                    // loadingVisible flag.
                    new Handler().post(new NavigateToResultRunnable(this));
                }
            }
        } else {
            activity.hideLoading();
            DialogHelper.showPopinMessage(activity, activity.getResources().getString(R.string.ws_error_other));
        }
    }
}
