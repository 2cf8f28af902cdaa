/*
 * Amount-entry step of a CSL payment plan, hooked into AmountEntryActivity like the CER one. It
 * differs in three ways: a 15-day date range, the progress view shown rather than hidden, and a
 * stricter amount rule requiring a multiple of 5 that is at least 10. openRecapitulatif then moves
 * to PlanVersementCSLRecapitulatifActivity.
 */
package com.cysanex.bank.hub.comptesurlivret.planversement;

import android.os.Bundle;
import android.view.View;

import com.cysanex.bank.R;
import com.cysanex.bank.common.helper.PerspectiveHelper;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.hub.common.AmountEntryActivity;

import java.util.Calendar;
import java.util.Date;

public class PlanVersementCSLActivity extends AmountEntryActivity {
    @Override
    public void openRecapitulatif(Bundle bundle, int requestCode) {
        startActivityIfAllowed(PlanVersementCSLRecapitulatifActivity.class, bundle, requestCode);
    }

    @Override
    public void updateProgressVisibility() {
        View progressView = this.progressView;
        if (progressView != null) {
            // This screen always shows the progress view, unlike the CER one.
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Calendar getMaxDate() {
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTime(new Date());
        // The latest date is today plus 15 days.
        maxDate.add(Calendar.DATE, 15);
        return maxDate;
    }

    @Override
    public String getAmountError(double amount) {
        String error;
        // The multiple-of-5 test runs first, and the remainder is compared through
        // MoneyUtils.areDoublesIdentical rather than ==. For 12.5 the remainder is 2.5, so it gets
        // the multiple-of-5 message; 7 gets that same message, not the below-10 one.
        double remainder = amount % 5.0d;
        if (!MoneyUtils.areDoublesIdentical(remainder, 0.0d)) {
            error = getString(R.string.pdv_step_1_montantsaisi_csl_multiple_5);
        } else {
            // Reached only for multiples of 5: 0 and 5 get the below-10 message, while 10 and 15
            // return null.
            if (amount < 10.0d) {
                return getString(R.string.pdv_step_1_montantsaisi_csl_inf_10);
            }
            return null;
        }
        return error;
    }

    @Override
    public String getAmountHint() {
        return getString(R.string.pdv_step_1_montantsaisi_csl_1);
    }

    @Override
    public PerspectiveHelper.AccountType getAccountType() {
        return PerspectiveHelper.AccountType.CSL;
    }
}
