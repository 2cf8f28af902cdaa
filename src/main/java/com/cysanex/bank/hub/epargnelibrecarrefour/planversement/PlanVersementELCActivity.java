/*
 * Configures the shared amount-entry step for an ELC payment plan. Amounts under 25 are refused,
 * and the selectable date runs up to 30 days from now. The progress view is kept hidden. A valid
 * entry leads to PlanVersementELCRecapitulatifActivity through startActivityIfAllowed.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour.planversement;

import android.os.Bundle;
import android.view.View;

import com.cysanex.bank.R;
import com.cysanex.bank.common.helper.PerspectiveHelper.AccountType;
import com.cysanex.bank.hub.common.AmountEntryActivity;

import java.util.Calendar;
import java.util.Date;

public class PlanVersementELCActivity extends AmountEntryActivity {

    @Override
    public AccountType getAccountType() {
        return AccountType.ELC;
    }

    @Override
    public void openRecapitulatif(final Bundle args, final int requestCode) {
        this.startActivityIfAllowed(PlanVersementELCRecapitulatifActivity.class, args, requestCode);
    }

    @Override
    public String getAmountError(final double value) {
        String retour = null;

        // Amounts below 25 are rejected with the same text getAmountHint returns, so 25
        // itself passes. Null means the amount is accepted.
        if (value < 25) {
            retour = this.getString(R.string.pdv_step_1_montantsaisi_cer_elc_1);
        }

        return retour;
    }

    @Override
    public String getAmountHint() {
        return this.getString(R.string.pdv_step_1_montantsaisi_cer_elc_1);
    }

    @Override
    public Calendar getMaxDate() {
        final Date date = new Date();
        final Calendar maxDate = Calendar.getInstance();
        // Calendar.add rolls over month ends, so the limit is exactly 30 calendar days ahead and
        // keeps the time of day of the call.
        maxDate.setTime(date);
        maxDate.add(Calendar.DATE, 30);
        return maxDate;

    }

    @Override
    public void updateProgressVisibility() {
        // The progress view is hidden whenever this is asked, never shown, and nothing happens if
        // the view is absent.
        if (this.progressView != null) {
            this.progressView.setVisibility(View.GONE);

        }
    }
}
