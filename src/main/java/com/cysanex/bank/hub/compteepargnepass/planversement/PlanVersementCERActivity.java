/*
 * Amount-entry step of a CER payment plan. The base AmountEntryActivity calls these overrides to
 * bound the date, validate the amount and show a hint. openRecapitulatif then moves on to the
 * recap screen, passing on the caller's bundle and request code.
 */
package com.cysanex.bank.hub.compteepargnepass.planversement;

import android.os.Bundle;
import android.view.View;

import com.cysanex.bank.R;
import com.cysanex.bank.common.helper.PerspectiveHelper;
import com.cysanex.bank.hub.common.AmountEntryActivity;

import java.util.Calendar;
import java.util.Date;

public class PlanVersementCERActivity extends AmountEntryActivity {

    @Override
    public void openRecapitulatif(Bundle bundle, int requestCode) {
        startActivityIfAllowed(PlanVersementCERRecapitulatifActivity.class, bundle, requestCode);
    }

    @Override
    public void updateProgressVisibility() {
        View progressView = this.progressView;
        if (progressView != null) {
            // This screen always hides the progress view.
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public Calendar getMaxDate() {
        Calendar maxDate = Calendar.getInstance();
        // Calendar.getInstance already holds the current time, and the time of day is kept rather
        // than cut to midnight, so from 15 January the range ends on 14 February at the same clock
        // time.
        maxDate.setTime(new Date());
        // The latest date is today plus 30 days.
        maxDate.add(Calendar.DATE, 30);
        return maxDate;
    }

    @Override
    public String getAmountError(double amount) {
        // Only the lower bound is checked: 24.99 returns the message, while 25.0 and above return
        // null, meaning no error.
        if (amount < 25.0d) {
            return getString(R.string.pdv_step_1_montantsaisi_cer_elc_1);
        }
        return null;
    }

    @Override
    public String getAmountHint() {
        // The hint reuses the same text as the below-25 error.
        return getString(R.string.pdv_step_1_montantsaisi_cer_elc_1);
    }

    @Override
    public PerspectiveHelper.AccountType getAccountType() {
        return PerspectiveHelper.AccountType.CER;
    }
}
